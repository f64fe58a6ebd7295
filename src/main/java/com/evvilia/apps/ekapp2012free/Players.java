/*
 * Shows a menu of sixteen country buttons that opens the player list of the chosen team. Each
 * button's listener calls goland with a fixed number from 1 to 16. goland stores that number under
 * the key landSearch and then starts PlayersDetails, which reads the same key back to pick the
 * banner and to query the server. Storing the number before startActivity matters, because the new
 * activity reads it in its own onCreate. The numbers follow the order of the buttons here, not the
 * order of the arrays in Cards.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

public class Players extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.players);

        // findViewById returns null if R.layout.players lacks this id, and setOnClickListener
        // would then throw, so every button id used below must exist in that layout.
        Button landPoland = (Button) findViewById(R.id.playerPoland);
        landPoland.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 1 is Poland: PlayersDetails uses it as an index into landres, where entry 1 is
                // bannerpl, and sends it to the server as the land value.
                goland(1);
            }
        });
        
        Button landGreece = (Button) findViewById(R.id.playerGreece);
        landGreece.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(2);
            }
        });
        
        Button landRussia = (Button) findViewById(R.id.playerRussia);
        landRussia.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(3);
            }
        });
        
        Button landCzech = (Button) findViewById(R.id.playerCzech);
        landCzech.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(4);
            }
        });
        
        Button landNederland = (Button) findViewById(R.id.playerNetherlands);
        landNederland.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(5);
            }
        });
        
        Button landDenmark = (Button) findViewById(R.id.playerDenmark);
        landDenmark.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(6);
            }
        });
        
        Button landGermany = (Button) findViewById(R.id.playerGermany);
        landGermany.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(7);
            }
        });
        
        Button landPortugal = (Button) findViewById(R.id.playerPortugal);
        landPortugal.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(8);
            }
        });
        
        Button landItaly = (Button) findViewById(R.id.playerItaly);
        landItaly.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(9);
            }
        });
        
        Button landIreland = (Button) findViewById(R.id.playerIreland);
        landIreland.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	
                goland(10);
            }
        });
        
	  Button landCroatia = (Button) findViewById(R.id.playerCroatia);
        landCroatia.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(11);
            }
        });
       
            Button landFrance = (Button) findViewById(R.id.playerFrance);
        landFrance.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	
                goland(12);
            }
        });
            Button landEngland = (Button) findViewById(R.id.playerEngland);
        landEngland.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(13);
            }
        });
        
            Button landUkraine = (Button) findViewById(R.id.playerUkraine);
        landUkraine.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	
                goland(14);
            }
        });
            Button landSweden = (Button) findViewById(R.id.playerSweden);
        landSweden.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goland(15);
            }
        });
        
            Button landSpain = (Button) findViewById(R.id.playerSpain);
        landSpain.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 16 is the highest number; landres in PlayersDetails has seventeen entries,
                // indexes 0 to 16, so a larger value would need that array extended too.
                goland(16);
            }
        });
    }

    /**
     * Closes this menu and returns to the activity below it on the back stack.
     */
    public void gomain() {
        finish();
    }

    /**
     * Called on the UI thread by every button; the number travels through the landSearch
     * preference rather than as an Intent extra.
     */
    public void goland(int land) {
    	Intent goToLand = new Intent();
    	mPrefs.setIntPref(this, "landSearch", land);
    	// Explicit package and class names let the target be found without an intent filter; both
    	// strings must change if the class or package is renamed.
    	goToLand.setClassName("com.evvilia.apps.ekapp2012free","com.evvilia.apps.ekapp2012free.PlayersDetails");
    	startActivity(goToLand);
    }


}
