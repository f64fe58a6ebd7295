/*
 * Fills sixteen scroll areas of the cards layout, one per national team. Each area gets a banner
 * image, the country name, a header row for yellow and red cards, and a row with the two counts.
 * The arrays scr, landen, banner, yc and rc are parallel: index k picks the scroll view, name,
 * banner and both counts of the same team, so all five must keep the same order and a length of
 * sixteen. All views are built in code inside onCreate after setContentView, because findViewById
 * only finds the scroll views once that layout is set.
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

public class Cards extends Activity {
	int k;
	/**
	 * The index order here, Spain first and Poland last, differs from the 1 to 16 numbering that
	 * Players passes on, so the two cannot share indexes.
	 */
	static int[] scr={R.id.s0,R.id.s1,R.id.s2,R.id.s3,R.id.s4,R.id.s5,R.id.s6,R.id.s7,R.id.s8,R.id.s9,R.id.s10,R.id.s11,R.id.s12,R.id.s13,R.id.s14,R.id.s15};
	static int[] landen={R.string.landSpain,R.string.landNetherlands,R.string.landGermany,R.string.landEngland,R.string.landPortugal ,R.string.landCroatia ,R.string.landItaly ,R.string.landDenmark ,R.string.landRussia ,R.string.landGreece ,R.string.landFrance,R.string.landSweden ,R.string.landIreland ,R.string.landCzech ,R.string.landUkraine ,R.string.landPoland};
	static int[] banner={R.drawable.bannersp,R.drawable.bannernl,R.drawable.bannerdu,R.drawable.banneren,R.drawable.bannerpo ,R.drawable.bannercroa ,R.drawable.bannerit ,R.drawable.bannerdm ,R.drawable.bannerru,R.drawable.bannergr,R.drawable.bannerfr,R.drawable.bannersw,R.drawable.bannerier,R.drawable.bannercr,R.drawable.bannerukr ,R.drawable.bannerpl};
	/**
	 * Each string is shown as-is as the yellow card count of the team at the same index; rc does
	 * the same for red cards.
	 */
	private String yc[]={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
	private String rc[]={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cards);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The weight of 1 lets the two cells of a row split the width evenly, so each count sits
		// under its header.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);

		// The bound is fixed at 16, so any of the arrays with fewer entries throws
		// ArrayIndexOutOfBoundsException, and an id missing from the layout leaves scroll null,
		// which then fails on the next line.
		for(k = 0; k < 16; k++){
			ScrollView scroll=(ScrollView)findViewById(scr[k]);
			scroll.setLayoutParams(params);
			
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);
			
	        ImageView landimage = new ImageView(this);
	        landimage.setImageResource(banner[k]);
	        landimage.setContentDescription(getString(R.string.landimage));
	        
	        TextView landtext = new TextView(this);
	        landtext.setText(landen[k]);
	        landtext.setGravity(Gravity.CENTER);
	        landtext.setTextColor(getResources().getColor(R.color.black));

	        
	        
	        LinearLayout tablelayout = new LinearLayout(this);
	        
	        TextView yellowcards = new TextView(this);
	        TextView redcards = new TextView(this);
	        
	        yellowcards.setText(R.string.yellowcards);
	        redcards.setText(R.string.redcards);
	        yellowcards.setTextColor(getResources().getColor(R.color.black));
	        redcards.setTextColor(getResources().getColor(R.color.black));
	        yellowcards.setGravity(Gravity.CENTER);
	        redcards.setGravity(Gravity.CENTER);
	       

	        tablelayout.addView(yellowcards,params3);
	        tablelayout.addView(redcards,params3);
	    
	       
	        LinearLayout tablelayout2 = new LinearLayout(this);
	        
	        TextView yellowcards1 = new TextView(this);
	        TextView redcards1 = new TextView(this);
	        
	        yellowcards1.setText(yc[k]);
	        redcards1.setText(rc[k]);
	        yellowcards1.setTextColor(getResources().getColor(R.color.black));
	        redcards1.setTextColor(getResources().getColor(R.color.black));
	        yellowcards1.setGravity(Gravity.CENTER);
	        redcards1.setGravity(Gravity.CENTER);
	       

	        tablelayout2.addView(yellowcards1,params3);
	        tablelayout2.addView(redcards1,params3);
	        
	        layout.addView(landimage, params);
	        layout.addView(landtext, params);
	        layout.addView(tablelayout,params);
	        layout.addView(tablelayout2,params);
	        
	        // A ScrollView holds a single direct child, so every row goes into layout first and
	        // only layout is added here.
	        scroll.addView(layout);
		}
    }
}
