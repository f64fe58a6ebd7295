/*
 * Builds the app's main menu screen and keeps the stored prediction and score data in step with a
 * remote score server. onCreate goes full screen, schedules an hourly alarm for a background
 * service, adds a banner ad, shows the stored score, starts two background syncs, wires the menu
 * buttons to other activities and restores a saved Facebook session. Shared state lives in the
 * static facebook session, the loggedin and faceid fields and the preference keys read and written
 * through mPrefs. After a Facebook login succeeds, facebookLogin stores the user's id, name and
 * picture path and then calls SendInitialScores, StartServerReferenceSync and StartServerSync in
 * that order. StartServerSync sends nothing until a Facebook id has been stored.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class main extends Activity
{
	String FILENAME = "AndroidSSO_data";
	/**
	 * True while the Facebook button is in share mode. facebookLogin uses it to choose between
	 * opening the feed dialog and only switching the button over.
	 */
	protected boolean loggedin=false;
	/**
	 * Holds the Facebook id, or the "default" marker from mPrefs when none has been stored yet. It
	 * is written from background threads, both the server sync thread and the login thread.
	 */
	protected String faceid="";
	private ImageView voetbalimage;
	private Button gametablebutton;
	
	private Button facebookbutton;
	private Button matchesbutton;
	private Button statisticsbutton;
	private Button scorebutton;
	private Button twitterstats;
	/**
	 * Passed to the constructor of the single static Facebook session that every method here
	 * shares.
	 */
	public static final String APP_ID= "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Sets up the menu screen. The order matters: the window flags go first, then the layout is
	 * inflated, because findViewById and the ad container need the content view in place.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Sets the full-screen flag before setContentView so the layout is laid out without the
		// status bar.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		//gpsservice code
		Intent service = new Intent();
		// Targets the service by its action name, restricted to this package, so the alarm can
		// only start a component of this app.
		service.setAction("com.evvilia.apps.ekapp2012free.gpsservice");
		service.setPackage(getPackageName());
		// Request code 0 with flags 0 produces a PendingIntent equal to any one built earlier from
		// an equal Intent, which is what lets the cancel call below find it.
		PendingIntent sender = PendingIntent.getService(this, 0, service, 0);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		// Removes any alarm already registered for this PendingIntent, so repeated launches of the
		// menu keep just one hourly schedule.
		alarmManager.cancel(sender);
        // Uses the current elapsed time as the first trigger, so the service is started right away
        // and then again roughly every hour.
        long firstTime = SystemClock.elapsedRealtime();
        // Schedule the alarm!
        long interval = AlarmManager.INTERVAL_HOUR;
        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so a trigger that
        // comes due while the device sleeps is delivered when it next wakes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime,
                        interval, sender);
		
		// Creates the banner in code, not in XML, and appends it below the existing children of
		// mainlayout.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		 
		 adView.refreshDrawableState();
		 adView.setVisibility(View.VISIBLE);
		 adView.setEnabled(true);
		 
		 LinearLayout lay = (LinearLayout)findViewById(R.id.mainlayout);
		 lay.addView(adView);

		  // Initiate a generic request to load it with an ad
		  AdRequest adRequest = new AdRequest();
		 
		  // The ad request is sent asynchronously, and the banner fills in whenever it arrives.
		  adView.loadAd(adRequest);

		
		TextView     txt = (TextView)findViewById(R.id.Mainmenutext);
		// Shows the last score StartServerSync wrote under "score", or 0 if none was ever stored.
		// For example, a stored 12 is shown after two blank lines as "Score: 12". Because the sync
		// below runs in the background, a newer score appears only the next time this screen is
		// created.
		txt.setText("\n\nScore: "+mPrefs.getIntPref(this,"score",0)+"\n" );
		
		
		// Both syncs only start threads or asynchronous requests and return at once. This call
		// runs before the stored access token is restored further down, so its friends request is
		// made only if the static session is already valid in this process.
		StartServerReferenceSync();
		StartServerSync();
	       
	      
		
		gametablebutton = (Button) findViewById(R.id.Buttongametable);
		
		gametablebutton.setOnClickListener(
	    		new View.OnClickListener()
	    		{
	    			public void onClick(View v)
	    			{	
	    				gametable();
	    			}
	    		}
	    		);
	 

		Button gotosite = (Button) findViewById(R.id.buttonSite);
		
		gotosite.setOnClickListener(
	    		new View.OnClickListener()
	    		{
	    			public void onClick(View v)
	    			{	
	    				mSite();
	    			}
	    		}
	    		);
		
		 Button gotoPay = (Button) findViewById(R.id.buttonBUY);
		 
		 gotoPay.setOnClickListener(
		            new View.OnClickListener()
		            {
		                public void onClick(View v)
		                {
		                	 // Opens the store details page for the package id given in the market
		                	 // URI.
		                	 Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evvilia.apps.ekapp2012"));
		      								                        startActivity(myIntent);
		                 
		                }
		            }
		    );
		 
		 twitterstats = (Button) findViewById(R.id.twitterintent);
			
		 twitterstats.setOnClickListener(
		    		new View.OnClickListener()
		    		{
		    			public void onClick(View v)
		    			{	
		    				 Intent goToTweets = new Intent();
				                // Starts a screen of this package by explicit class name. The
				                // other buttons use the same pattern.
				                goToTweets.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.tweetlist");
				                startActivity(goToTweets);
		    			}
		    		}
		    		);
		
		 scorebutton = (Button) findViewById(R.id.Buttonscore);
			
		 scorebutton.setOnClickListener(
		    		new View.OnClickListener()
		    		{
		    			public void onClick(View v)
		    			{					
		    			 Intent goToFaceScore = new Intent();
		                 goToFaceScore.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.facebookscore");
		                 startActivity(goToFaceScore);									
		    			}
		    		}
		    		);
		 
		 voetbalimage = (ImageView) findViewById(R.id.voetbal);
			
		 // Tapping the header image opens the same web page as the site button.
		 voetbalimage.setOnClickListener(
		    		new View.OnClickListener()
		    		{
		    			public void onClick(View v)
		    			{	
		    				 mSite();
		    			}
		    		}
		    		);
		 
		 statisticsbutton = (Button) findViewById(R.id.statisticsbutton);
			
		 statisticsbutton.setOnClickListener(
		    		new View.OnClickListener()
		    		{
		    			public void onClick(View v)
		    			{	
		    				statistics();
		    			}
		    		}
		    		);
		 
		 matchesbutton = (Button) findViewById(R.id.buttonMatches);
			
		 matchesbutton.setOnClickListener(
		    		new View.OnClickListener()
		    		{
		    			public void onClick(View v)
		    			{	
		    				matches();
		    			}
		    		}
		    		);
		 
		 facebookbutton = (Button) findViewById(R.id.facebook);
			
		 facebookbutton.setOnClickListener(
		    		new View.OnClickListener()
		    		{
		    			public void onClick(View v)
		    			{	
		    				facebookLogin();
		    			}
		    		}
		    		);
		 
		 // Reads back the token saved after login. mPrefs returns "default" when nothing is
		 // stored, and the code treats that as having no token.
		 String access_token = mPrefs.getStringPref(getApplicationContext(), "access_token");
         // An expiry of 0 means no expiry was saved, so the session keeps whatever expiry it
         // already had.
         long expires = mPrefs.getLongPref(getApplicationContext(), "access_expires", 0L);

         // Let's use the values we retrieved from our previous request
         // ...if there actually was anything there
         if (!access_token.equals("default"))
                 facebook.setAccessToken(access_token);

         if (expires != 0)
                 facebook.setAccessExpires(expires);

         // Check if there is a valid session already
         if (facebook.isSessionValid())
         {
        	// A restored valid session puts the button straight into share mode.
        	loggedin=true;
 			facebookbutton.setText(getString(R.string.sharefacebook));
         }else{
        	 loggedin=false;
      		facebookbutton.setText("Facebook Login");
        
      		// The "firsttime" flag makes sure the login prompt opens on its own only on the first
      		// launch without a session. The flag is set to 1 right after facebookLogin returns,
      		// because authorize does not wait for the user, so cancelling the prompt still
      		// prevents it from opening automatically again.
      		if(mPrefs.getIntPref(this, "firsttime", 0)==0){
       		 facebookLogin();
       		 mPrefs.setIntPref(this, "firsttime", 1);
       	 }
         }
	}
	
	 /**
	  * Downloads this user's saved predictions and score from the server on a new thread and
	  * copies them into preferences under the same keys. It does nothing when no Facebook id has
	  * been stored.
	  */
	 public void StartServerSync(){

		    new Thread(new Runnable() {
	            public void run() {
	    	// Reads the id on the worker thread, so an id stored by a login that finishes earlier
	    	// is picked up.
	    	faceid=mPrefs.getStringPref(main.this, "facebookid");
    		
		    if(!faceid.equals("default")){
		    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    
		    // Sends the fixed pass field together with the Facebook id as a URL-encoded form POST.
		    nameValuePairs.add(new BasicNameValuePair("pass","YOUR_SERVER_PASS"));
		    nameValuePairs.add(new BasicNameValuePair("facebook",faceid));
		   
		    InputStream is = null;
		    String result = null;
		     
		    //http post
		    try{
		    HttpClient httpclient = new DefaultHttpClient();
		    // This is the same endpoint StartServerReferenceSync calls, there with id "0" for the
		    // reference values.
		    HttpPost httppost = new HttpPost("http://www.ekpool.example/ek/score.php");
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    HttpResponse response = httpclient.execute(httppost);
		    HttpEntity entity = response.getEntity();
		    is = entity.getContent();
		    
		    }catch(Exception e){
		            // If the request fails, is stays null, the reader below fails, result stays
		            // null and the JSON parse fails. Each step is logged, and no preference is
		            // changed.
		            Log.e("log_tag", "Error in http connection "+e.toString());
		    }
		    //convert response to string
		    try(BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)){
		            StringBuilder sb = new StringBuilder();
		            String line = null;
		            while ((line = reader.readLine()) != null) {
		                    // readLine strips line endings, so each line gets a "\n" added back.
		                    // The JSON is not affected by this.
		                    sb.append(line + "\n");
		            }
		           
		            result=sb.toString();
		    }catch(Exception e){
		            Log.v("poes", "Error converting result "+e.toString());
		    }
		 
		    //parse json data
		    try{
		            JSONObject json_data = new JSONObject(result);
		            // Each value is stored as it is read. If a key is missing or not an integer,
		            // getInt throws there: the keys before it are saved and all later ones are
		            // skipped, including "Sended", "score" and "Winner".
		            mPrefs.setIntPref(main.this, "A1A",json_data.getInt("A1A") );
	            	mPrefs.setIntPref(main.this, "A1B",json_data.getInt("A1B") );
	            	mPrefs.setIntPref(main.this, "A2A",json_data.getInt("A2A") );
	            	mPrefs.setIntPref(main.this, "A2B",json_data.getInt("A2B") );
	            	mPrefs.setIntPref(main.this, "A3A",json_data.getInt("A3A") );
	            	mPrefs.setIntPref(main.this, "A3B",json_data.getInt("A3B") );
	            	mPrefs.setIntPref(main.this, "A4A",json_data.getInt("A4A") );
	            	mPrefs.setIntPref(main.this, "A4B",json_data.getInt("A4B") );
	            	mPrefs.setIntPref(main.this, "A5A",json_data.getInt("A5A") );
	            	mPrefs.setIntPref(main.this, "A5B",json_data.getInt("A5B") );
	            	mPrefs.setIntPref(main.this, "A6A",json_data.getInt("A6A") );
	            	mPrefs.setIntPref(main.this, "A6B",json_data.getInt("A6B") );
	            	
	            	mPrefs.setIntPref(main.this, "B1A",json_data.getInt("B1A") );
	            	mPrefs.setIntPref(main.this, "B1B",json_data.getInt("B1B") );
	            	mPrefs.setIntPref(main.this, "B2A",json_data.getInt("B2A") );
	            	mPrefs.setIntPref(main.this, "B2B",json_data.getInt("B2B") );
	            	mPrefs.setIntPref(main.this, "B3A",json_data.getInt("B3A") );
	            	mPrefs.setIntPref(main.this, "B3B",json_data.getInt("B3B") );
	            	mPrefs.setIntPref(main.this, "B4A",json_data.getInt("B4A") );
	            	mPrefs.setIntPref(main.this, "B4B",json_data.getInt("B4B") );
	            	mPrefs.setIntPref(main.this, "B5A",json_data.getInt("B5A") );
	            	mPrefs.setIntPref(main.this, "B5B",json_data.getInt("B5B") );
	            	mPrefs.setIntPref(main.this, "B6A",json_data.getInt("B6A") );
	            	mPrefs.setIntPref(main.this, "B6B",json_data.getInt("B6B") );
	            	
	            	mPrefs.setIntPref(main.this, "C1A",json_data.getInt("C1A") );
	            	mPrefs.setIntPref(main.this, "C1B",json_data.getInt("C1B") );
	            	mPrefs.setIntPref(main.this, "C2A",json_data.getInt("C2A") );
	            	mPrefs.setIntPref(main.this, "C2B",json_data.getInt("C2B") );
	            	mPrefs.setIntPref(main.this, "C3A",json_data.getInt("C3A") );
	            	mPrefs.setIntPref(main.this, "C3B",json_data.getInt("C3B") );
	            	mPrefs.setIntPref(main.this, "C4A",json_data.getInt("C4A") );
	            	mPrefs.setIntPref(main.this, "C4B",json_data.getInt("C4B") );
	            	mPrefs.setIntPref(main.this, "C5A",json_data.getInt("C5A") );
	            	mPrefs.setIntPref(main.this, "C5B",json_data.getInt("C5B") );
	            	mPrefs.setIntPref(main.this, "C6A",json_data.getInt("C6A") );
	            	mPrefs.setIntPref(main.this, "C6B",json_data.getInt("C6B") );
	            	
	            	mPrefs.setIntPref(main.this, "D1A",json_data.getInt("D1A") );
	            	mPrefs.setIntPref(main.this, "D1B",json_data.getInt("D1B") );
	            	mPrefs.setIntPref(main.this, "D2A",json_data.getInt("D2A") );
	            	mPrefs.setIntPref(main.this, "D2B",json_data.getInt("D2B") );
	            	mPrefs.setIntPref(main.this, "D3A",json_data.getInt("D3A") );
	            	mPrefs.setIntPref(main.this, "D3B",json_data.getInt("D3B") );
	            	mPrefs.setIntPref(main.this, "D4A",json_data.getInt("D4A") );
	            	mPrefs.setIntPref(main.this, "D4B",json_data.getInt("D4B") );
	            	mPrefs.setIntPref(main.this, "D5A",json_data.getInt("D5A") );
	            	mPrefs.setIntPref(main.this, "D5B",json_data.getInt("D5B") );
	            	mPrefs.setIntPref(main.this, "D6A",json_data.getInt("D6A") );
	            	mPrefs.setIntPref(main.this, "D6B",json_data.getInt("D6B") );
	            			            	
	        		// The name entries are read with getInt too, so the server has to send them as
	        		// numbers, or the parse stops at the first one that is not.
	        		mPrefs.setIntPref(main.this, "QWA",json_data.getInt("QWA") );
	            	mPrefs.setIntPref(main.this, "QWAname",json_data.getInt("QWAname") );
	            	mPrefs.setIntPref(main.this, "QSB",json_data.getInt("QSB") );
	            	mPrefs.setIntPref(main.this, "QSBname",json_data.getInt("QSBname") );
	            	mPrefs.setIntPref(main.this, "QWB",json_data.getInt("QWB") );
	            	mPrefs.setIntPref(main.this, "QWBname",json_data.getInt("QWBname") );
	            	mPrefs.setIntPref(main.this, "QSA",json_data.getInt("QSA") );
	            	mPrefs.setIntPref(main.this, "QSAname",json_data.getInt("QSAname") );
	            	mPrefs.setIntPref(main.this, "QWC",json_data.getInt("QWC") );
	            	mPrefs.setIntPref(main.this, "QWCname",json_data.getInt("QWCname") );
	            	mPrefs.setIntPref(main.this, "QSD",json_data.getInt("QSD") );
	            	mPrefs.setIntPref(main.this, "QSDname",json_data.getInt("QSDname") );
	            	mPrefs.setIntPref(main.this, "QWD",json_data.getInt("QWD") );
	            	mPrefs.setIntPref(main.this, "QWDname",json_data.getInt("QWDname") );
	            	mPrefs.setIntPref(main.this, "QSC",json_data.getInt("QSC") );
	            	mPrefs.setIntPref(main.this, "QSCname",json_data.getInt("QSCname") );
	            	mPrefs.setIntPref(main.this, "SQA",json_data.getInt("SQA") );
	            	mPrefs.setIntPref(main.this, "SQAname",json_data.getInt("SQAname") );
	            	mPrefs.setIntPref(main.this, "SQB",json_data.getInt("SQB") );
	            	mPrefs.setIntPref(main.this, "SQBname",json_data.getInt("SQBname") );
	            	mPrefs.setIntPref(main.this, "SQC",json_data.getInt("SQC") );
	            	mPrefs.setIntPref(main.this, "SQCname",json_data.getInt("SQCname") );
	            	mPrefs.setIntPref(main.this, "SQD",json_data.getInt("SQD") );
	            	mPrefs.setIntPref(main.this, "SQDname",json_data.getInt("SQDname") );
	            	mPrefs.setIntPref(main.this, "FA",json_data.getInt("FA") );
	            	mPrefs.setIntPref(main.this, "FAname",json_data.getInt("FAname") );
	            	mPrefs.setIntPref(main.this, "FB",json_data.getInt("FB") );
	            	mPrefs.setIntPref(main.this, "FBname",json_data.getInt("FBname") );
	            	mPrefs.setIntPref(main.this, "SFA",json_data.getInt("SFA") );
	            	mPrefs.setIntPref(main.this, "SFAname",json_data.getInt("SFAname") );
	            	mPrefs.setIntPref(main.this, "SFB",json_data.getInt("SFB") );
	            	mPrefs.setIntPref(main.this, "SFBname",json_data.getInt("SFBname") );
	            	
		            // Sets "Sended" to 1 only after every prediction key above has been parsed.
		            mPrefs.setIntPref(main.this, "Sended",1);
	            	mPrefs.setIntPref(main.this, "score", json_data.getInt("score"));
	            	// The server's lowercase "winner" value is stored under the capitalised key
	            	// "Winner", which SendInitialScores reads back.
	            	mPrefs.setIntPref(main.this, "Winner", json_data.getInt("winner"));
		        
		            Log.v("poes", "load succeeded");
		            
		    }catch(JSONException e){
		            Log.e("log_tag", "Error parsing data "+e.toString());
		    } catch (Exception e){
		            Log.e("log_tag", "Error parsing data "+e.toString());
		    }
	    
		    }
	    
	 } }).start();
		
	 }
	 
	 /**
	  * Does two independent things. When the session is valid, it fetches the user's friends and
	  * stores their ids. In every case, it then downloads the reference results and stores each
	  * value under its key with "server" appended.
	  */
	 public void StartServerReferenceSync(){
		 if(facebook.isSessionValid()){
		       Bundle params = new Bundle();
		       // Asks only for the name, picture and id fields. Only id is used below.
		       params.putString("fields", "name, picture, id");
		       
		       AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		       mAsyncRunner.request("me/friends", params, new AsyncFacebookRunner.RequestListener() {

		   // Runs on the async runner's thread once the friends response arrives.
		   public void onComplete(String response, Object state)
		   {
		        JSONObject jsonObj = null;
		        try
		        {
		          // Util.parseJson throws FacebookError when the response holds an error object.
		          // That is caught below, and "idlijst" is left as it was.
		          jsonObj = Util.parseJson(response);
		          JSONArray jsonArrayF = null;
		          String idcollection="";
		       
		          jsonArrayF = jsonObj.getJSONArray("data");

		          			try {
		          				
		          			  for ( int i = 0; i < jsonArrayF.length(); i++ ) {
		        	          
		        	          // Puts a comma before every id. For example, ids 11 and 22 give
		        	          // ",11,22", and an empty data array stores an empty string.
		        	          idcollection=idcollection+","+jsonArrayF.getJSONObject(i).get("id").toString();
		        	          
		          			  }
		          			} catch (JSONException e) {
		          			  // A bad entry ends the loop, but the ids collected before it are
		          			  // still stored on the next line, because this catch sits inside the
		          			  // outer try.
		          			  e.printStackTrace();
		          			}
		          mPrefs.setStringPref(main.this, "idlijst", idcollection);
		         
		        }
		        catch (JSONException e)
		        {
		          Log.v("poes", "JSON Error in response");
		        }
		        catch (FacebookError e)
		        {
		          Log.v("poes", "facebookError: " + e.getMessage());
		        }

		   }

		   // The transport-level failure callbacks are empty, so a failed friends request leaves
		   // "idlijst" unchanged and logs nothing.
		   public void onIOException(IOException e, Object state)
		   {
		   }

		   public void onFileNotFoundException(FileNotFoundException e, Object state)
		   {
		   }

		   public void onMalformedURLException(MalformedURLException e, Object state)
		   {
		   }

		   public void onFacebookError(FacebookError e, Object state)
		   {
		   }

		         
		        });
		 
		 
		 }
		 
		 // Runs whether or not a session exists. Id "0" asks the server for the shared reference
		 // values instead of one user's predictions.
		 new Thread(new Runnable() {
	            public void run() {
		    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    
		    nameValuePairs.add(new BasicNameValuePair("pass","YOUR_SERVER_PASS"));
		    nameValuePairs.add(new BasicNameValuePair("facebook","0"));
		   
		    InputStream is = null;
		    String result = null;
		     
		    //http post
		    try{
		    HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost("http://www.ekpool.example/ek/score.php");
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    HttpResponse response = httpclient.execute(httppost);
		    HttpEntity entity = response.getEntity();
		    is = entity.getContent();
		    }catch(Exception e){
		            // A failure here follows the same path as in StartServerSync: the read and the
		            // parse fail as well, and no "server" key is written.
		            Log.e("log_tag", "Error in http connection "+e.toString());
		    }
		    //convert response to string
		    try(BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)){
		            StringBuilder sb = new StringBuilder();
		            String line = null;
		            while ((line = reader.readLine()) != null) {
		                    sb.append(line + "\n");
		            }
		           
		            result=sb.toString();
		    }catch(Exception e){
		            Log.v("poes", "Error converting result "+e.toString());
		    }
		 
		    //parse json data
		    try{
		            JSONObject json_data = new JSONObject(result);
		            
		            // Copies each value under its own key plus "server", for example "A1A" to
		            // "A1Aserver", so the reference values are kept apart from the user's own
		            // predictions. A missing key stops the copying at that point.
		            mPrefs.setIntPref(main.this, "A1Aserver",json_data.getInt("A1A") );
	            	mPrefs.setIntPref(main.this, "A1Bserver",json_data.getInt("A1B") );
	            	mPrefs.setIntPref(main.this, "A2Aserver",json_data.getInt("A2A") );
	            	mPrefs.setIntPref(main.this, "A2Bserver",json_data.getInt("A2B") );
	            	mPrefs.setIntPref(main.this, "A3Aserver",json_data.getInt("A3A") );
	            	mPrefs.setIntPref(main.this, "A3Bserver",json_data.getInt("A3B") );
	            	mPrefs.setIntPref(main.this, "A4Aserver",json_data.getInt("A4A") );
	            	mPrefs.setIntPref(main.this, "A4Bserver",json_data.getInt("A4B") );
	            	mPrefs.setIntPref(main.this, "A5Aserver",json_data.getInt("A5A") );
	            	mPrefs.setIntPref(main.this, "A5Bserver",json_data.getInt("A5B") );
	            	mPrefs.setIntPref(main.this, "A6Aserver",json_data.getInt("A6A") );
	            	mPrefs.setIntPref(main.this, "A6Bserver",json_data.getInt("A6B") );
	            	
	            	mPrefs.setIntPref(main.this, "B1Aserver",json_data.getInt("B1A") );
	            	mPrefs.setIntPref(main.this, "B1Bserver",json_data.getInt("B1B") );
	            	mPrefs.setIntPref(main.this, "B2Aserver",json_data.getInt("B2A") );
	            	mPrefs.setIntPref(main.this, "B2Bserver",json_data.getInt("B2B") );
	            	mPrefs.setIntPref(main.this, "B3Aserver",json_data.getInt("B3A") );
	            	mPrefs.setIntPref(main.this, "B3Bserver",json_data.getInt("B3B") );
	            	mPrefs.setIntPref(main.this, "B4Aserver",json_data.getInt("B4A") );
	            	mPrefs.setIntPref(main.this, "B4Bserver",json_data.getInt("B4B") );
	            	mPrefs.setIntPref(main.this, "B5Aserver",json_data.getInt("B5A") );
	            	mPrefs.setIntPref(main.this, "B5Bserver",json_data.getInt("B5B") );
	            	mPrefs.setIntPref(main.this, "B6Aserver",json_data.getInt("B6A") );
	            	mPrefs.setIntPref(main.this, "B6Bserver",json_data.getInt("B6B") );
	            	
	            	mPrefs.setIntPref(main.this, "C1Aserver",json_data.getInt("C1A") );
	            	mPrefs.setIntPref(main.this, "C1Bserver",json_data.getInt("C1B") );
	            	mPrefs.setIntPref(main.this, "C2Aserver",json_data.getInt("C2A") );
	            	mPrefs.setIntPref(main.this, "C2Bserver",json_data.getInt("C2B") );
	            	mPrefs.setIntPref(main.this, "C3Aserver",json_data.getInt("C3A") );
	            	mPrefs.setIntPref(main.this, "C3Bserver",json_data.getInt("C3B") );
	            	mPrefs.setIntPref(main.this, "C4Aserver",json_data.getInt("C4A") );
	            	mPrefs.setIntPref(main.this, "C4Bserver",json_data.getInt("C4B") );
	            	mPrefs.setIntPref(main.this, "C5Aserver",json_data.getInt("C5A") );
	            	mPrefs.setIntPref(main.this, "C5Bserver",json_data.getInt("C5B") );
	            	mPrefs.setIntPref(main.this, "C6Aserver",json_data.getInt("C6A") );
	            	mPrefs.setIntPref(main.this, "C6Bserver",json_data.getInt("C6B") );
	            	
	            	mPrefs.setIntPref(main.this, "D1Aserver",json_data.getInt("D1A") );
	            	mPrefs.setIntPref(main.this, "D1Bserver",json_data.getInt("D1B") );
	            	mPrefs.setIntPref(main.this, "D2Aserver",json_data.getInt("D2A") );
	            	mPrefs.setIntPref(main.this, "D2Bserver",json_data.getInt("D2B") );
	            	mPrefs.setIntPref(main.this, "D3Aserver",json_data.getInt("D3A") );
	            	mPrefs.setIntPref(main.this, "D3Bserver",json_data.getInt("D3B") );
	            	mPrefs.setIntPref(main.this, "D4Aserver",json_data.getInt("D4A") );
	            	mPrefs.setIntPref(main.this, "D4Bserver",json_data.getInt("D4B") );
	            	mPrefs.setIntPref(main.this, "D5Aserver",json_data.getInt("D5A") );
	            	mPrefs.setIntPref(main.this, "D5Bserver",json_data.getInt("D5B") );
	            	mPrefs.setIntPref(main.this, "D6Aserver",json_data.getInt("D6A") );
	            	mPrefs.setIntPref(main.this, "D6Bserver",json_data.getInt("D6B") );
	            	
	            			            	
	        		// Unlike StartServerSync, this copies no score, winner or "Sended" value.
	        		mPrefs.setIntPref(main.this, "QWAserver",json_data.getInt("QWA") );
	            	mPrefs.setIntPref(main.this, "QWAnameserver",json_data.getInt("QWAname") );
	            	mPrefs.setIntPref(main.this, "QSBserver",json_data.getInt("QSB") );
	            	mPrefs.setIntPref(main.this, "QSBnameserver",json_data.getInt("QSBname") );
	            	mPrefs.setIntPref(main.this, "QWBserver",json_data.getInt("QWB") );
	            	mPrefs.setIntPref(main.this, "QWBnameserver",json_data.getInt("QWBname") );
	            	mPrefs.setIntPref(main.this, "QSAserver",json_data.getInt("QSA") );
	            	mPrefs.setIntPref(main.this, "QSAnameserver",json_data.getInt("QSAname") );
	            	mPrefs.setIntPref(main.this, "QWCserver",json_data.getInt("QWC") );
	            	mPrefs.setIntPref(main.this, "QWCnameserver",json_data.getInt("QWCname") );
	            	mPrefs.setIntPref(main.this, "QSDserver",json_data.getInt("QSD") );
	            	mPrefs.setIntPref(main.this, "QSDnameserver",json_data.getInt("QSDname") );
	            	mPrefs.setIntPref(main.this, "QWDserver",json_data.getInt("QWD") );
	            	mPrefs.setIntPref(main.this, "QWDnameserver",json_data.getInt("QWDname") );
	            	mPrefs.setIntPref(main.this, "QSCserver",json_data.getInt("QSC") );
	            	mPrefs.setIntPref(main.this, "QSCnameserver",json_data.getInt("QSCname") );
	            	mPrefs.setIntPref(main.this, "SQAserver",json_data.getInt("SQA") );
	            	mPrefs.setIntPref(main.this, "SQAnameserver",json_data.getInt("SQAname") );
	            	mPrefs.setIntPref(main.this, "SQBserver",json_data.getInt("SQB") );
	            	mPrefs.setIntPref(main.this, "SQBnameserver",json_data.getInt("SQBname") );
	            	mPrefs.setIntPref(main.this, "SQCserver",json_data.getInt("SQC") );
	            	mPrefs.setIntPref(main.this, "SQCnameserver",json_data.getInt("SQCname") );
	            	mPrefs.setIntPref(main.this, "SQDserver",json_data.getInt("SQD") );
	            	mPrefs.setIntPref(main.this, "SQDnameserver",json_data.getInt("SQDname") );
	            	mPrefs.setIntPref(main.this, "FAserver",json_data.getInt("FA") );
	            	mPrefs.setIntPref(main.this, "FAnameserver",json_data.getInt("FAname") );
	            	mPrefs.setIntPref(main.this, "FBserver",json_data.getInt("FB") );
	            	mPrefs.setIntPref(main.this, "FBnameserver",json_data.getInt("FBname") );
	            	mPrefs.setIntPref(main.this, "SFAserver",json_data.getInt("SFA") );
	            	mPrefs.setIntPref(main.this, "SFAnameserver",json_data.getInt("SFAname") );
	            	mPrefs.setIntPref(main.this, "SFBserver",json_data.getInt("SFB") );
	            	mPrefs.setIntPref(main.this, "SFBnameserver",json_data.getInt("SFBname") );
		        
		            Log.v("poes", "load succeeded");
		            
		    }catch(JSONException e){
		            Log.e("log_tag", "Error parsing data "+e.toString());
		    } catch (Exception e){
		            Log.e("log_tag", "Error parsing data "+e.toString());
		    }
	    
		      } }).start();
		
		    }
	 

 //To create facebook session we need to specify the APP we created in Facebook developers profile
 public static Facebook facebook = new Facebook(APP_ID);

 
 /**
  * Defining the onActivityResult method to get user authentication
  */
 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data)
 {
   // Passes the authorization result to the shared session so the authorize flow started in
   // facebookLogin can finish and call its DialogListener.
   super.onActivityResult(requestCode, resultCode, data);
   facebook.authorizeCallback(requestCode, resultCode, data);
   
 }
 
 /**
  * Has three outcomes. Without a valid session it starts authorization. With a valid session in
  * share mode it opens the feed dialog. With a valid session but not yet in share mode, it only
  * switches the button to share mode.
  */
 public void facebookLogin(){

 if(!facebook.isSessionValid()){
	 // Asks for publish, read and offline permissions. The call returns before the user answers,
	 // and the listener below receives the result.
	 facebook.authorize(this,
       new String[] {"publish_stream","read_stream","offline_access" }, new Facebook.DialogListener() {

           public void onComplete(Bundle values) {
               // Saves the token and expiry so onCreate can restore the session on a later launch.
               mPrefs.setStringPref(getApplicationContext(), "access_token", facebook.getAccessToken());
                   mPrefs.setLongPref(getApplicationContext(), "access_expires", facebook.getAccessExpires());
           // Switches to share mode before the profile is fetched, so the button changes even if
           // the fetch below fails.
           loggedin=true;
           
      		facebookbutton.setText(getString(R.string.sharefacebook));
      		// facebook.request waits for the network, so it runs on a thread of its own.
      		new Thread(new Runnable() {
      		 public void run() {
           try {

				JSONObject jObject; 
				
				// Fetches the user's own profile as JSON. A missing id or name throws
				// JSONException, and then nothing is stored or synced.
				jObject = new JSONObject(facebook.request("me"));
				
				faceid = jObject.getString("id");
				String naam = jObject.getString("name");
					// Builds the profile picture path from the id followed by "/picture". It is
					// stored and later sent with the initial scores.
					String plaatje = "http://graph.facebook.com/"+faceid+"/picture";
					   mPrefs.setStringPref(main.this, "facebookid",faceid);
					   mPrefs.setStringPref(main.this, "facebookname",naam);
					   mPrefs.setStringPref(main.this, "facebookplaatje",plaatje);
					   // Each of the three calls only starts its own thread or request, so their
					   // network traffic runs concurrently and is not ordered. StartServerSync may
					   // download scores before the initial scores have been inserted.
					   SendInitialScores();
					   StartServerReferenceSync();
					   StartServerSync();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
      		 } }).start();
				
      
           }

           // Errors and cancellation during login leave loggedin and the button text unchanged.
           public void onFacebookError(FacebookError error) {
           }
           
           public void onError(DialogError e) {
           }

           public void onCancel() {
           }
       });
 } else {
	  if(loggedin){
		 Bundle params = new Bundle();
		                // The feed post is built from the app name, the share message resource, a
		                // store link, a caption and a picture.
		                params.putString("name", getString(R.string.app_name));
		                params.putString("description", getString(R.string.sharemessage));


		                params.putString("link","https://play.google.com/store/apps/details?id=com.evvilia.apps.ekapp2012free");
		                params.putString("caption", "Android app");
		                params.putString("picture", "http://ekpool.example/ek/ek2012.png");

		      facebook.dialog(this, "feed", params, new Facebook.DialogListener() {

		          public void onComplete(Bundle values) {

		              String postId = values.getString("post_id");

		              // When the dialog completes without a post id, this counts as no post made
		              // and is reported as such.
		              if (postId != null) {

		                  Toast toast= Toast.makeText(getApplicationContext(), "Wall post made, thank you!", Toast.LENGTH_SHORT);
		                  toast.show();

		              } else {
		                Toast toast= Toast.makeText(getApplicationContext(), "No wall post made", Toast.LENGTH_SHORT);
		                  toast.show(); 
		              }
		          }

		          // Dialog errors show nothing. Only Facebook errors and cancellation produce a
		          // toast.
		          public void onError(DialogError error) {
		          }

		          public void onFacebookError(FacebookError error) {
		                  Toast.makeText(getApplicationContext(), "Facebook Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();

		          }

		          public void onCancel() {
		                 Toast toast= Toast.makeText(getApplicationContext(), "Update status cancelled", Toast.LENGTH_SHORT);
		                  toast.show(); 
		          }

		      });
	  }else{
		  // Only switches to share mode here. The next tap on the button opens the feed dialog.
		  loggedin=true;
			facebookbutton.setText(getString(R.string.sharefacebook));
	  }
 }
 
 }
 
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	// Inflates the options menu from R.menu.menu. Returning true makes the menu show.
    	inflater.inflate(R.menu.menu, menu);
    	
        return true;
    }
    /**
     * Handles the exit, developer and feedback items, and passes any other item to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.exit:
               // finish closes only this activity. The hourly alarm set in onCreate stays
               // scheduled.
               finish();
                return true;              
            case R.id.developer:
            	customDialog.showAbout(this);
                return true;              
            case R.id.feedback:
            	// Hands the app label to customDialog.showFeedback as its second argument.
            	customDialog.showFeedback(this,"EK 2012");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    
	  public void mSite(){
	  		// Opens the pool website in the device's browser through an ACTION_VIEW intent.
	  		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ekpool.example/ek/"));
	                 startActivity(myIntent);
	  	}
	  
	  public void UEFASite(){
		  		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.uefa.com/uefaeuro/"));
		                 startActivity(myIntent);
		  	}
	  
	  /**
	   * Opens the gametable screen of this package by explicit class name.
	   */
	  public void gametable(){
		  Intent goToGameTable = new Intent();
          goToGameTable.setClassName("com.evvilia.apps.ekapp2012free","com.evvilia.apps.ekapp2012free.gametable");
          startActivity(goToGameTable);
		  	}

	  public void teams(){
		  Intent goToTeams = new Intent();
          goToTeams.setClassName("com.evvilia.apps.ekapp2012free","com.evvilia.apps.ekapp2012free.teams");
          startActivity(goToTeams);
		  	}

	  public void statistics(){
		  Intent goToStatistics = new Intent();
         goToStatistics.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.statistics");
         startActivity(goToStatistics);
		  	}
	  
	  public void matches(){
		  Intent goToLand = new Intent();
          // Writes -1 under "landSearch" every time before the results screen is opened from this
          // menu.
          mPrefs.setIntPref(this, "landSearch",-1);
         goToLand.setClassName("com.evvilia.apps.ekapp2012free", "com.evvilia.apps.ekapp2012free.pastResultsDetails");
         startActivity(goToLand);
		  	}

	  
	  
	  /**
	   * Posts the user's locally stored predictions, name, picture path and Facebook id to the
	   * insert endpoint on a new thread. Every prediction missing from preferences is sent as "0".
	   */
	  public void SendInitialScores(){
		    new Thread(new Runnable() {
		            public void run() {
		               
		    // Each integer preference is turned into its decimal string for the form, for example
		    // a stored 2 is sent as "2".
		    String A1A= ""+mPrefs.getIntPref(main.this, "A1A", 0); 
		    String A1B= ""+mPrefs.getIntPref(main.this, "A1B", 0); 
		    String A2A= ""+mPrefs.getIntPref(main.this, "A2A", 0); 
		    String A2B= ""+mPrefs.getIntPref(main.this, "A2B", 0); 
		    String A3A= ""+mPrefs.getIntPref(main.this, "A3A", 0); 
		    String A3B= ""+mPrefs.getIntPref(main.this, "A3B", 0); 
		    String A4A= ""+mPrefs.getIntPref(main.this, "A4A", 0); 
		    String A4B= ""+mPrefs.getIntPref(main.this, "A4B", 0); 
		    String A5A= ""+mPrefs.getIntPref(main.this, "A5A", 0); 
		    String A5B= ""+mPrefs.getIntPref(main.this, "A5B", 0); 
		    String A6A= ""+mPrefs.getIntPref(main.this, "A6A", 0); 
		    String A6B= ""+mPrefs.getIntPref(main.this, "A6B", 0); 
		    String B1A= ""+mPrefs.getIntPref(main.this, "B1A", 0); 
		    String B1B= ""+mPrefs.getIntPref(main.this, "B1B", 0); 
		    String B2A= ""+mPrefs.getIntPref(main.this, "B2A", 0); 
		    String B2B= ""+mPrefs.getIntPref(main.this, "B2B", 0); 
		    String B3A= ""+mPrefs.getIntPref(main.this, "B3A", 0); 
		    String B3B= ""+mPrefs.getIntPref(main.this, "B3B", 0); 
		    String B4A= ""+mPrefs.getIntPref(main.this, "B4A", 0); 
		    String B4B= ""+mPrefs.getIntPref(main.this, "B4B", 0); 
		    String B5A= ""+mPrefs.getIntPref(main.this, "B5A", 0); 
		    String B5B= ""+mPrefs.getIntPref(main.this, "B5B", 0); 
		    String B6A= ""+mPrefs.getIntPref(main.this, "B6A", 0); 
		    String B6B= ""+mPrefs.getIntPref(main.this, "B6B", 0); 
		    String C1A= ""+mPrefs.getIntPref(main.this, "C1A", 0); 
		    String C1B= ""+mPrefs.getIntPref(main.this, "C1B", 0); 
		    String C2A= ""+mPrefs.getIntPref(main.this, "C2A", 0); 
		    String C2B= ""+mPrefs.getIntPref(main.this, "C2B", 0); 
		    String C3A= ""+mPrefs.getIntPref(main.this, "C3A", 0); 
		    String C3B= ""+mPrefs.getIntPref(main.this, "C3B", 0); 
		    String C4A= ""+mPrefs.getIntPref(main.this, "C4A", 0); 
		    String C4B= ""+mPrefs.getIntPref(main.this, "C4B", 0); 
		    String C5A= ""+mPrefs.getIntPref(main.this, "C5A", 0); 
		    String C5B= ""+mPrefs.getIntPref(main.this, "C5B", 0); 
		    String C6A= ""+mPrefs.getIntPref(main.this, "C6A", 0); 
		    String C6B= ""+mPrefs.getIntPref(main.this, "C6B", 0); 
		    String D1A= ""+mPrefs.getIntPref(main.this, "D1A", 0); 
		    String D1B= ""+mPrefs.getIntPref(main.this, "D1B", 0); 
		    String D2A= ""+mPrefs.getIntPref(main.this, "D2A", 0); 
		    String D2B= ""+mPrefs.getIntPref(main.this, "D2B", 0); 
		    String D3A= ""+mPrefs.getIntPref(main.this, "D3A", 0); 
		    String D3B= ""+mPrefs.getIntPref(main.this, "D3B", 0); 
		    String D4A= ""+mPrefs.getIntPref(main.this, "D4A", 0); 
		    String D4B= ""+mPrefs.getIntPref(main.this, "D4B", 0); 
		    String D5A= ""+mPrefs.getIntPref(main.this, "D5A", 0); 
		    String D5B= ""+mPrefs.getIntPref(main.this, "D5B", 0); 
		    String D6A= ""+mPrefs.getIntPref(main.this, "D6A", 0); 
		    String D6B= ""+mPrefs.getIntPref(main.this, "D6B", 0); 
		    String QWA= ""+mPrefs.getIntPref(main.this, "QWA", 0); 
		    String QWAname= ""+mPrefs.getIntPref(main.this, "QWAname", 0);
		    String QSB= ""+mPrefs.getIntPref(main.this, "QSB", 0); 
		    String QSBname= ""+mPrefs.getIntPref(main.this, "QSBname", 0);
		    String QWB= ""+mPrefs.getIntPref(main.this, "QWB", 0); 
		    String QWBname= ""+mPrefs.getIntPref(main.this, "QWBname", 0);
		    String QSA= ""+mPrefs.getIntPref(main.this, "QSA", 0); 
		    String QSAname= ""+mPrefs.getIntPref(main.this, "QSAname", 0);
		    String QWC= ""+mPrefs.getIntPref(main.this, "QWC", 0); 
		    String QWCname= ""+mPrefs.getIntPref(main.this, "QWCname", 0);
		    String QSD= ""+mPrefs.getIntPref(main.this, "QSD", 0); 
		    String QSDname= ""+mPrefs.getIntPref(main.this, "QSDname", 0);
		    String QWD= ""+mPrefs.getIntPref(main.this, "QWD", 0); 
		    String QWDname= ""+mPrefs.getIntPref(main.this, "QWDname", 0);
		    String QSC= ""+mPrefs.getIntPref(main.this, "QSC", 0); 
		    String QSCname= ""+mPrefs.getIntPref(main.this, "QSCname", 0);
		    String SQA= ""+mPrefs.getIntPref(main.this, "SQA", 0); 
		    String SQAname= ""+mPrefs.getIntPref(main.this, "SQAname", 0);
		    String SQB= ""+mPrefs.getIntPref(main.this, "SQB", 0); 
		    String SQBname= ""+mPrefs.getIntPref(main.this, "SQBname", 0);
		    String SQC= ""+mPrefs.getIntPref(main.this, "SQC", 0); 
		    String SQCname= ""+mPrefs.getIntPref(main.this, "SQCname", 0);
		    String SQD= ""+mPrefs.getIntPref(main.this, "SQD", 0); 
		    String SQDname= ""+mPrefs.getIntPref(main.this, "SQDname", 0);
		    String FA= ""+mPrefs.getIntPref(main.this, "FA", 0); 
		    String FAname= ""+mPrefs.getIntPref(main.this, "FAname", 0);
		    String FB= ""+mPrefs.getIntPref(main.this, "FB", 0); 
		    String FBname= ""+mPrefs.getIntPref(main.this, "FBname", 0);
		    String SFA= ""+mPrefs.getIntPref(main.this, "SFA", 0); 
		    String SFAname= ""+mPrefs.getIntPref(main.this, "SFAname", 0);
		    String SFB= ""+mPrefs.getIntPref(main.this, "SFB", 0); 
		    String SFBname= ""+mPrefs.getIntPref(main.this, "SFBname", 0);
		    String Winner= ""+mPrefs.getIntPref(main.this, "Winner", 0);
		    // The name and picture path are the ones facebookLogin stored. They are sent as they
		    // are.
		    String naam = mPrefs.getStringPref(main.this, "facebookname");
			String plaatje = mPrefs.getStringPref(main.this, "facebookplaatje");
			String id = mPrefs.getStringPref(main.this, "facebookid");
			
			  // Without a stored Facebook id nothing is posted, even though all values were read
			  // above.
			  if(!id.equals("default")){
				    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				    
				    nameValuePairs.add(new BasicNameValuePair("pass","YOUR_SERVER_PASS"));
				    
				    nameValuePairs.add(new BasicNameValuePair("name",naam));
				    nameValuePairs.add(new BasicNameValuePair("profile_image",plaatje));
				    nameValuePairs.add(new BasicNameValuePair("facebook",id));
				    
				    nameValuePairs.add(new BasicNameValuePair("A1A",A1A));
				    nameValuePairs.add(new BasicNameValuePair("A1B",A1B));
				    nameValuePairs.add(new BasicNameValuePair("A2A",A2A));
				    nameValuePairs.add(new BasicNameValuePair("A2B",A2B));
				    nameValuePairs.add(new BasicNameValuePair("A3A",A3A));
				    nameValuePairs.add(new BasicNameValuePair("A3B",A3B));
				    nameValuePairs.add(new BasicNameValuePair("A4A",A4A));
				    nameValuePairs.add(new BasicNameValuePair("A4B",A4B));
				    nameValuePairs.add(new BasicNameValuePair("A5A",A5A));
				    nameValuePairs.add(new BasicNameValuePair("A5B",A5B));
				    nameValuePairs.add(new BasicNameValuePair("A6A",A6A));
				    nameValuePairs.add(new BasicNameValuePair("A6B",A6B));
				    nameValuePairs.add(new BasicNameValuePair("B1A",B1A));
				    nameValuePairs.add(new BasicNameValuePair("B1B",B1B));
				    nameValuePairs.add(new BasicNameValuePair("B2A",B2A));
				    nameValuePairs.add(new BasicNameValuePair("B2B",B2B));
				    nameValuePairs.add(new BasicNameValuePair("B3A",B3A));
				    nameValuePairs.add(new BasicNameValuePair("B3B",B3B));
				    nameValuePairs.add(new BasicNameValuePair("B4A",B4A));
				    nameValuePairs.add(new BasicNameValuePair("B4B",B4B));
				    nameValuePairs.add(new BasicNameValuePair("B5A",B5A));
				    nameValuePairs.add(new BasicNameValuePair("B5B",B5B));
				    nameValuePairs.add(new BasicNameValuePair("B6A",B6A));
				    nameValuePairs.add(new BasicNameValuePair("B6B",B6B));
				    nameValuePairs.add(new BasicNameValuePair("C1A",C1A));
				    nameValuePairs.add(new BasicNameValuePair("C1B",C1B));
				    nameValuePairs.add(new BasicNameValuePair("C2A",C2A));
				    nameValuePairs.add(new BasicNameValuePair("C2B",C2B));
				    nameValuePairs.add(new BasicNameValuePair("C3A",C3A));
				    nameValuePairs.add(new BasicNameValuePair("C3B",C3B));
				    nameValuePairs.add(new BasicNameValuePair("C4A",C4A));
				    nameValuePairs.add(new BasicNameValuePair("C4B",C4B));
				    nameValuePairs.add(new BasicNameValuePair("C5A",C5A));
				    nameValuePairs.add(new BasicNameValuePair("C5B",C5B));
				    nameValuePairs.add(new BasicNameValuePair("C6A",C6A));
				    nameValuePairs.add(new BasicNameValuePair("C6B",C6B));
				    nameValuePairs.add(new BasicNameValuePair("D1A",D1A));
				    nameValuePairs.add(new BasicNameValuePair("D1B",D1B));
				    nameValuePairs.add(new BasicNameValuePair("D2A",D2A));
				    nameValuePairs.add(new BasicNameValuePair("D2B",D2B));
				    nameValuePairs.add(new BasicNameValuePair("D3A",D3A));
				    nameValuePairs.add(new BasicNameValuePair("D3B",D3B));
				    nameValuePairs.add(new BasicNameValuePair("D4A",D4A));
				    nameValuePairs.add(new BasicNameValuePair("D4B",D4B));
				    nameValuePairs.add(new BasicNameValuePair("D5A",D5A));
				    nameValuePairs.add(new BasicNameValuePair("D5B",D5B));
				    nameValuePairs.add(new BasicNameValuePair("D6A",D6A));
				    nameValuePairs.add(new BasicNameValuePair("D6B",D6B));
				    nameValuePairs.add(new BasicNameValuePair("QWA",QWA));
				    nameValuePairs.add(new BasicNameValuePair("QWAname",QWAname));
				    nameValuePairs.add(new BasicNameValuePair("QSB",QSB));
				    nameValuePairs.add(new BasicNameValuePair("QSBname",QSBname));
				    nameValuePairs.add(new BasicNameValuePair("QWB",QWB));
				    nameValuePairs.add(new BasicNameValuePair("QWBname",QWBname));
				    nameValuePairs.add(new BasicNameValuePair("QSA",QSA));
				    nameValuePairs.add(new BasicNameValuePair("QSAname",QSAname));
				    nameValuePairs.add(new BasicNameValuePair("QWC",QWC));
				    nameValuePairs.add(new BasicNameValuePair("QWCname",QWCname));
				    nameValuePairs.add(new BasicNameValuePair("QSD",QSD));
				    nameValuePairs.add(new BasicNameValuePair("QSDname",QSDname));
				    nameValuePairs.add(new BasicNameValuePair("QWD",QWD));
				    nameValuePairs.add(new BasicNameValuePair("QWDname",QWDname));
				    nameValuePairs.add(new BasicNameValuePair("QSC",QSC));
				    nameValuePairs.add(new BasicNameValuePair("QSCname",QSCname));
				    nameValuePairs.add(new BasicNameValuePair("SQA",SQA));
				    nameValuePairs.add(new BasicNameValuePair("SQAname",SQAname));
				    nameValuePairs.add(new BasicNameValuePair("SQC",SQC));
				    nameValuePairs.add(new BasicNameValuePair("SQCname",SQCname));
				    nameValuePairs.add(new BasicNameValuePair("SQB",SQB));
				    nameValuePairs.add(new BasicNameValuePair("SQBname",SQBname));
				    nameValuePairs.add(new BasicNameValuePair("SQD",SQD));
				    nameValuePairs.add(new BasicNameValuePair("SQDname",SQDname));
				    nameValuePairs.add(new BasicNameValuePair("FA",FA));
				    nameValuePairs.add(new BasicNameValuePair("FAname",FAname));
				    nameValuePairs.add(new BasicNameValuePair("FB",FB));
				    nameValuePairs.add(new BasicNameValuePair("FBname",FBname));
				    nameValuePairs.add(new BasicNameValuePair("SFA",SFA));
				    nameValuePairs.add(new BasicNameValuePair("SFAname",SFAname));
				    nameValuePairs.add(new BasicNameValuePair("SFB",SFB));
				    nameValuePairs.add(new BasicNameValuePair("SFBname",SFBname));
				    // The score is always sent as 0, while the stored winner goes in a field named
				    // "winners".
				    nameValuePairs.add(new BasicNameValuePair("score",""+0));
				    nameValuePairs.add(new BasicNameValuePair("winners",""+Winner));
				    
				    //http post
				    try{
				    HttpClient httpclient = new DefaultHttpClient();
				    HttpPost httppost = new HttpPost("http://www.ekpool.example/ek/insertinitialscore.php");
				    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				    HttpResponse response = httpclient.execute(httppost);
				    // Only checks that a response object came back. The body and status are not
				    // read, so the server's answer never changes local state.
				    if(response!=null){
				    	Log.v("poes", "succeed");
			              
			        }
				    
				    }catch(Exception e){
				            // Network failures are logged only. Nothing retries, so the initial
				            // insert is tried again only on the next successful login.
				            Log.e("log_tag", "Error in http connection "+e.toString());
				    }
			  }
		    
	            } }).start();
		    
		 }
	  	
}
