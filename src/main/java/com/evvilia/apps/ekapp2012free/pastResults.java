/*
 * Shows sixteen full-screen country buttons. Tapping one stores that country's number (1 to 16)
 * through mPrefs under the key "landSearch", then opens pastResultsDetails by explicit class name.
 * The number travels through that stored preference, not through the Intent, and
 * pastResultsDetails reads the same key in its onCreate, so the write has to happen before the
 * activity starts. The numbers follow the button order, Poland 1 through Spain 16, and must stay
 * in step with the landres and landres2 arrays in pastResultsDetails, whose slot 0 holds no
 * drawable.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

public class pastResults extends Activity{
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen uses the players layout, and each country button below is looked up there by
        // its id; an id missing from that layout makes findViewById return null, and the
        // setOnClickListener call then fails.
        setContentView(R.layout.players);


        // Each listener passes a fixed number to goland; for example the Netherlands button passes
        // 5, which pastResultsDetails turns into netherlands_icon and bannernl, the entries at
        // index 5.
        Button landpoland = (Button)findViewById(R.id.playerPoland);
        landpoland.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(1);
     		   }
     	   });
        Button landgreece = (Button)findViewById(R.id.playerGreece);
        landgreece.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(2);
     		   }
     	   });
        Button landrussia = (Button)findViewById(R.id.playerRussia);
        landrussia.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(3);
     		   }
     	   });
        Button landczech = (Button)findViewById(R.id.playerCzech);
        landczech.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(4);
     		   }
     	   });
        Button landNederland = (Button)findViewById(R.id.playerNetherlands);
        landNederland.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(5);
     		   }
     	   });
        Button landDenmark = (Button)findViewById(R.id.playerDenmark);
        landDenmark.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(6);
     		   }
     	   });
        Button landGermany = (Button)findViewById(R.id.playerGermany);
        landGermany.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(7);
     		   }
     	   });
        Button landPortugal = (Button)findViewById(R.id.playerPortugal);
        landPortugal.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(8);
     		   }
     	   });
        Button landItaly = (Button)findViewById(R.id.playerItaly);
        landItaly.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(9);
     		   }
     	   });
        Button landIreland = (Button)findViewById(R.id.playerIreland);
        landIreland.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(10);
     		   }
     	   });
        Button landCroatia = (Button)findViewById(R.id.playerCroatia);
        landCroatia.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(11);
     		   }
     	   });
        Button landFrance = (Button)findViewById(R.id.playerFrance);
        landFrance.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(12);
     		   }
     	   });
        Button landEngland = (Button)findViewById(R.id.playerEngland);
        landEngland.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(13);
     		   }
     	   });
        Button landUkraine = (Button)findViewById(R.id.playerUkraine);
        landUkraine.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(14);
     		   }
     	   });
        Button landSweden = (Button)findViewById(R.id.playerSweden);
        landSweden.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(15);
     		   }
     	   });
        Button landSpain = (Button)findViewById(R.id.playerSpain);
        landSpain.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   goland(16);
     		   }
     	   });
	}
	/**
	 * Closes this activity, so the user returns to the screen that opened it.
	 */
	public void gomain() {
		finish();
	}

	public void goland(int i) {
		Intent goToLand = new Intent();
        // Written before startActivity because pastResultsDetails reads "landSearch" in its
        // onCreate; if nothing was stored it falls back to 0 and sets no banner.
        mPrefs.setIntPref(this, "landSearch", i);
 		// The target is named by package and class strings, so renaming pastResultsDetails means
 		// changing this string too; the class must also be declared in the manifest for
 		// startActivity to find it.
 		goToLand.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.pastResultsDetails");
 		startActivity(goToLand);
	}
}
