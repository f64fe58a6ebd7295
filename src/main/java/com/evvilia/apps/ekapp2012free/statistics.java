/*
 * A statistics menu screen. onCreate goes full screen, appends an ad banner built in code, shows
 * the stored score and wires the buttons. The teams, referees and stadiums buttons open other
 * activities by explicit class name. The options menu offers about, exit and feedback. Both the
 * back key and the terugstats button close the screen with finish.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class statistics extends Activity {
    private Button terugstats;
    private Button playerbutton;
    private Button teamsbutton;
    private Button cardsbutton;
    private Button paststats;
    private Button reffs;
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.statistics);

		// The banner is built in code and appended to statlayout, so it shows after whatever the
		// layout already holds.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		adView.setEnabled(true);
		LinearLayout layout = (LinearLayout)findViewById(R.id.statlayout);
		layout.addView(adView);
		// The banner is attached before loading is requested, using a plain AdRequest with no
		// targeting.
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);	
		TextView	 txt = (TextView) findViewById(R.id.statsmenutext);
        // Reads "score" through mPrefs with 0 as the default, so before any score is stored the
        // text shows Score: 0 between blank lines.
        txt.setText("\n\nScore: "+mPrefs.getIntPref(statistics.this, "score",0)+"\n");
		 
        // The players, cards and past results buttons do not open screens here. They call
        // customDialog.showPay with a market link to the com.evvilia.apps.ekapp2012 package.
        playerbutton = (Button)findViewById(R.id.buttonplayers);
        playerbutton.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
                   customDialog.showPay(statistics.this,"market://details?id=com.evvilia.apps.ekapp2012"); 
     		   }
     	   });
        teamsbutton = (Button)findViewById(R.id.buttonteams);
        teamsbutton.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   teams();
     		   }
     	   });

        reffs = (Button)findViewById(R.id.refs);
        reffs.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   refferees();
     		   }
     	   });
        // Opens stadiums inline rather than through a helper like teams or refferees; the class
        // string must match the stadiums class.
        Button stadion = (Button)findViewById(R.id.stad);
        stadion.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   Intent goToStadiums = new Intent();
     		       goToStadiums.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.stadiums");
     		       startActivity(goToStadiums);                	
     		   }
     	   });
        cardsbutton = (Button)findViewById(R.id.cardsbutton);
        cardsbutton.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
                   customDialog.showPay(statistics.this,"market://details?id=com.evvilia.apps.ekapp2012");
     		   }
     	   });
        paststats = (Button)findViewById(R.id.pastres);
        paststats.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
                   customDialog.showPay(statistics.this,"market://details?id=com.evvilia.apps.ekapp2012");
     		   }
     	   });

        // terugstats and the back key both end in gomain, which only finishes this activity.
        terugstats = (Button)findViewById(R.id.terugstats);
        terugstats.setOnClickListener(new OnClickListener() {
     		   public void onClick(View v) {
     			   gomain();
     		   }
     	   });
	}
	/**
	 * Returning true makes the menu from R.menu.menu appear.
	 */
	public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so the three handled items report the event as consumed; any other item
		// reports what the Activity default returns.
		boolean isOK=true;
        switch (item.getItemId()) {
            case R.id.developer:
                customDialog.showAbout(this); 
                break;
            case R.id.exit:
                finish();
                break;
            case R.id.feedback:
            	customDialog.showFeedback(this,"EK 2012");
                break;
            default:
                isOK = super.onOptionsItemSelected(item);
                break;
        }
        return isOK;
  	}

	/**
	 * Each helper like this opens an activity in this package by explicit class name; the class
	 * must exist and be declared in the manifest, or startActivity throws.
	 */
	public void teams() {
		Intent goToTeams = new Intent();
		goToTeams.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.teams");
		startActivity(goToTeams);
	}
	public void cards() {
		Intent goToCards = new Intent();
		goToCards.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.Cards");
		startActivity(goToCards);
	}
	public void refferees() {
		Intent goToRefferees = new Intent();
		goToRefferees.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.Refferees");
		startActivity(goToRefferees);
	}
	public void players() {
		Intent goToPlayers = new Intent();
		goToPlayers.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.Players");
		startActivity(goToPlayers);
	}

	public void gomain() {
		finish();
	}
	/**
	 * Opens the site in whatever app handles http links, through an ACTION_VIEW intent.
	 */
	public void mSite() {
    			 Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ekresults.example/ek/"));
    		     startActivity(myIntent);

	}
	//Back button handling
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
			// Key presses get the default handling; the back key is intercepted only on release,
			// in onKeyUp.
			return super.onKeyDown(keyCode, msg);
		}

		public boolean onKeyUp(int keyCode, KeyEvent msg) {
			boolean isUsed=false;
			switch (keyCode) {

			// Releasing back finishes this screen and returns true, so super.onKeyUp and its
			// default back handling are skipped.
			case KeyEvent.KEYCODE_BACK:
				gomain();
				isUsed=true;
				break;
			default:
				isUsed=super.onKeyUp(keyCode, msg);
				break;
			}
			return isUsed;
	}

}
