/*
 * Builds sixteen referee cards, one in each scroll view of the refferees layout. Each card stacks
 * a shared header image, the referee photo, a name row, a nationality row and a small line with
 * the photo's source address. Index k runs through five parallel arrays: scr for the target view,
 * refferee for the photo, name, nationality and url. An entry added or moved in one of them must
 * move in all of them. Everything happens once in onCreate.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CopyOfRefferees extends Activity {
	int k;
	/**
	 * Sixteen ids, matching the loop bound in onCreate.
	 */
	private int[] scr={R.id.ref1,R.id.ref2,R.id.ref3,R.id.ref4,R.id.ref5,R.id.ref6,R.id.ref7,R.id.ref8,R.id.ref9,R.id.ref10,R.id.ref11,R.id.ref12,R.id.ref13,R.id.ref14,R.id.ref15,R.id.ref16};
	private int[] refferee={R.drawable.cuneyt_cakir,R.drawable.jonas_eriksson,R.drawable.kassai_viktor ,R.drawable.bjornkuipers ,R.drawable.stephane_lannoy ,R.drawable.pedroproenca ,R.drawable.nicola_rizzoli ,R.drawable.damir_skomina ,R.drawable.wolfgangstark ,R.drawable.craigthomson,R.drawable.carlos_velasco_carballo,R.drawable.howardwebb,R.drawable.marcin_borski,R.drawable.tom_harald_hagen,R.drawable.pavelkralovec,R.drawable.viktorshvetsov};
	/**
	 * Each address is shown as plain text under its photo, not as a clickable link.
	 */
	private String[] url={"http://blog.example/2011/10/rakibimizi-tanyalm-cuneyt-cakr.html","http://en.wikipedia.org/wiki/Jonas_Eriksson_%28referee%29","http://en.wikipedia.org/wiki/Viktor_Kassai","http://www.jupilerleague.nl/iphone/nieuwsitem.php?id=3698","http://www.guardian.co.uk/football/2010/jun/21/world-cup-2010-fifa-referees","http://atitudevitoriana.blogspot.com/2011/09/pedro-proenca-e-o-arbitro-nomeado-para.html","http://www.pianetazzurro.it/2011/11/18/il-fischietto-designato-rizzoli-per-napoli-lazio/","http://www.weltfussball.de/schiedsrichter_profil/damir-skomina/","http://en.wikipedia.org/wiki/Wolfgang_Stark","http://www.zimbio.com/pictures/3mwX22dxRvO/Hibernian+v+Celtic/ZNPzHgfXB24/Craig+Thomson","http://en.wikipedia.org/wiki/Carlos_Velasco_Carballo","http://en.wikipedia.org/wiki/Howard_Webb","http://www.weszlo.com/news/6715-Historia_niebywalego_farciarza_Marcin_Borski","http://www.fotball.no/Utdanning-og-kompetanse1/Dommer/Toppdommer/2010/Hagen-og-Soro-dommer-cupfinale/","http://www.sporx.com/futbol/euro2012/hakem-kralovec-gozlemci-collinaSXHBQ227697SXQ","http://ukraine2012.gov.ua/en/comments/51039/"};
	/**
	 * Non-ASCII letters are written as Unicode escapes, so the source itself stays ASCII.
	 */
	private String[] name={"C\u00fcneyt \u04aaakir","Jonas Eriksson","Viktor Kassai","Bjorn Kuipers","St\u00e9phane Lannoy","Pedro Proen\u04aba","Nocola Rizzoli","Damir Skomina","Wolfgang Stark","Craig Thomson","Carlos Velasco Carballo","Howard Webb","Marcin Borski","Tom Harald Hagen","Pavel Kr\u00e1lovec","Viktor Shvetsov"};
	/**
	 * These are string resource ids passed to setText(int), so the nationality text follows the
	 * device language, unlike the names.
	 */
	private int[] nationality={R.string.natturk,R.string.natswed,R.string.nathung,R.string.natned,R.string.natfran,R.string.natpor,R.string.natita,R.string.natsvn,R.string.natger,R.string.natsco,R.string.natesp,R.string.nateng,R.string.natpol,R.string.natnor,R.string.natczech,R.string.natukr};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.refferees);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both cells of a label and value row get weight 1 and so half the width each; with the
		// label right-aligned and the value left-aligned, they meet at the middle of the card.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
		
		// The bound is fixed at 16, so the arrays and the layout must each supply at least sixteen
		// entries.
		for(k = 0; k < 16; k++){
			ScrollView scroll=(ScrollView)findViewById(scr[k]);
			scroll.setLayoutParams(params);
			
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);

	        // The same drawable tops every card.
	        ImageView hack = new ImageView(this);
	        hack.setImageResource(R.drawable.hack);
	        hack.setContentDescription("@string/hackimage");
	        
	        ImageView reffereeimage = new ImageView(this);
	        reffereeimage.setImageResource(refferee[k]);
	        reffereeimage.setContentDescription(getString(R.string.reffereeimage));
	        
	        
	        
	        LinearLayout layout2 = new LinearLayout(this);
	        layout2.setLayoutParams(params);
	       
	        TextView nameref = new TextView(this);
	        nameref.setText(R.string.name);
	        nameref.setGravity(Gravity.RIGHT);
	        nameref.setTextColor(getResources().getColor(R.color.black));

	        
	        TextView reffereename = new TextView(this);
	        reffereename.setText(name[k]);
	        reffereename.setGravity(Gravity.LEFT);
	        reffereename.setTextColor(getResources().getColor(R.color.black));

	        layout2.addView(nameref, params2);
	        layout2.addView(reffereename, params2);
	        
	       
	        LinearLayout layout3 = new LinearLayout(this);
	        layout3.setLayoutParams(params);
	       
	        TextView nat = new TextView(this);
	        nat.setText(R.string.nat);
	        nat.setGravity(Gravity.RIGHT);
	        nat.setTextColor(getResources().getColor(R.color.black));

	        
	        TextView reffereenationality = new TextView(this);
	        reffereenationality.setText(nationality[k]);
	        reffereenationality.setGravity(Gravity.LEFT);
	        reffereenationality.setTextColor(getResources().getColor(R.color.black));

	        layout3.addView(nat, params2);
	        layout3.addView(reffereenationality, params2);
	        
	        
	        
	        TextView photourl = new TextView(this);
	        photourl.setText(url[k]);
	        photourl.setGravity(Gravity.CENTER);
	        photourl.setTextColor(getResources().getColor(R.color.black));
	        // setTextSize(float) takes scaled pixels, so 8 keeps the long address small while
	        // still following the user's font size setting.
	        photourl.setTextSize(8);
	        
	        layout.addView(hack, params);
	        layout.addView(reffereeimage, params);
	        layout.addView(layout2, params);
	        layout.addView(layout3, params);
	        layout.addView(photourl, params);
	        // A ScrollView takes a single child, so the whole card goes in through layout.
	        scroll.addView(layout);
		}
    }
}
