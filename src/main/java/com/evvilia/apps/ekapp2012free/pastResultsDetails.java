/*
 * Shows the past games of the country chosen on the previous screen. onCreate reads the
 * "landSearch" number and puts the matching banner behind the header text. It then fetches the
 * games on a new thread and gives them to the ListView back on the UI thread. getGames POSTs a
 * form field to games.php with the country number in the query string, reads the reply as
 * ISO-8859-1 text and parses it as a JSON array of game objects. UserItemAdapter turns each Game
 * into a row with year, score and two flags, looked up in landres by the same 1 to 16 numbering.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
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

public class pastResultsDetails extends Activity {
	/**
	 * Flag icons indexed by country number; slot 0 holds 0 so that 1 to 16 line up with the
	 * pastResults buttons, Poland at 1 through Spain at 16.
	 */
	private int[] landres={0,R.drawable.poland_icon,R.drawable.greece_icon,R.drawable.russia_icon,R.drawable.czech_icon, R.drawable.netherlands_icon, R.drawable.denmark_icon, R.drawable.germany_icon, R.drawable.portugal_icon, R.drawable.italy_icon, R.drawable.ireland_icon, R.drawable.croatia_icon, R.drawable.france_icon, R.drawable.england_icon, R.drawable.ukraine_icon, R.drawable.sweden_icon, R.drawable.spain_icon};
	/**
	 * Header banners in the same order as landres; reordering one array needs the same change in
	 * the other and in pastResults.
	 */
	private int[] landres2={0,R.drawable.bannerpl,R.drawable.bannergr,R.drawable.bannerru,R.drawable.bannercr, R.drawable.bannernl, R.drawable.bannerdm, R.drawable.bannerdu, R.drawable.bannerpo, R.drawable.bannerit, R.drawable.bannerier, R.drawable.bannercroa, R.drawable.bannerfr, R.drawable.banneren, R.drawable.bannerukr, R.drawable.bannersw, R.drawable.bannersp};
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.twittermain);
        TextView	 txt = (TextView) findViewById(R.id.twittermaintext);
  		txt.setText("\n");
  		int land=mPrefs.getIntPref(this, "landSearch",0);
  		// 0 is the fallback when nothing was stored, and it skips the banner; only 1 to 16 index a
  		// banner.
  		if (land>0)
  		    txt.setBackgroundResource(landres2[land]);
  		final ListView listView = (ListView) findViewById(R.id.ListViewId);
  		// The HTTP request blocks, so it runs on its own thread, and Android rejects network calls
  		// on the main thread.
  		new Thread(new Runnable() {
  			public void run() {
  				// land is read inside the anonymous class, so it must stay effectively final; the
  				// concatenation turns, for example, 5 into "5".
  				final ArrayList<Game> games = getGames(""+land, 1);
  				runOnUiThread(new Runnable() {
  					public void run() {
  						// Views may only be touched on the UI thread, hence this second hop; after
  						// a failure games is empty or partial, so the list is empty or short and
  						// no error is raised.
  						listView.setAdapter(new UserItemAdapter(pastResultsDetails.this, R.layout.pastresultdetail, games));
  					}
  				});
  			}
  		}).start();
		
	}
	/** getGames runs on a thread of its own and shows its toasts on the UI thread. */
	private final Runnable noConnection = new Runnable() {
		public void run() {
			Toast.makeText(pastResultsDetails.this, "No internet connection", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Returns null if the URL cannot be opened, the stream cannot be decoded or any other
	 * exception occurs; try-with-resources closes the stream in every case.
	 */
	public Bitmap getBitmap(String bitmapUrl) {
		Bitmap bitmap = null;
		try (InputStream in = new URL(bitmapUrl).openConnection().getInputStream()) {
		    bitmap = BitmapFactory.decodeStream(in);
		} catch(Exception e) {}
		return bitmap;
	}
	
	public class UserItemAdapter extends ArrayAdapter<Game> {
		private ArrayList<Game> games;
		public UserItemAdapter(Context context, int textViewResourceId, ArrayList<Game> items) {
			super(context, textViewResourceId, items);
			this.games = items;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A row is inflated only when no recycled view is offered; a recycled row is
			// overwritten below, but when the game is null it keeps its earlier content.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.pastresultdetail, null);
			}
			
			Game game = games.get(position);
			
			if (game != null) {
				TextView gameyear = (TextView) v.findViewById(R.id.gameyear);
				TextView gamescore = (TextView) v.findViewById(R.id.gamescore);
				ImageView image1 = (ImageView) v.findViewById(R.id.avatarland1);
				ImageView image2 = (ImageView) v.findViewById(R.id.avatarland2);
				if(gameyear != null) {
					gameyear.setText(game.gameyear);//set the text for the year
				}
				if(gamescore != null) {
					gamescore.setText(game.gamescore);//set the text for the score
				}
				if(image1 != null) {
					//flag of the first country
					image1.setImageResource(landres[game.land1]);
				}
				if(image2 != null) {
					//flag of the second country
					image2.setImageResource(landres[game.land2]);
				}
			}
			
			//this method must return the view corresponding to the data at the specified position.
			return v;
		}
	}
	/**
	 * Holds one row: year and score as the strings the server sent, and two country numbers that
	 * index landres.
	 */
	public class Game{
		public Game(String aGameYear, String aGameScore, int aLand1,int aLand2){
			//set the properties accordingly
			this.gameyear = aGameYear;
			this.gamescore = aGameScore;
			this.land1 = aLand1;
			this.land2 = aLand2;
		}
		public String gameyear, gamescore ;
		public int land1;
		public int land2;
	}
	/**
	 * Never returns null: an empty list when the server cannot be reached, otherwise the games
	 * parsed before any bad entry.
	 */
	public ArrayList<Game> getGames(String search, int page) {
	    // Create a new HttpClient and Post Header

	    String search_url = "http://ekresults.example/ek/games.php?land=";
	    // search is appended unencoded; with "5" the URL ends in games.php?land=5.
	    search_url+=search;
	    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("pass","YOUR_API_PASSWORD"));
	    ArrayList<Game> games = new ArrayList<Game>();
	    
	    InputStream is=null;
	    String result="";
		try {
		    HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost(search_url);
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    HttpResponse response = httpclient.execute(httppost);
		    HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			// Any failure to reach the server shows the toast on the UI thread and returns the
			// empty list at once.
			runOnUiThread(noConnection);
			return games;
		}

	//convert response to string
	// The response is decoded as ISO-8859-1. Each line gets "\n" appended, so the text
	// always ends with a newline.
	try (BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)) {
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	        	sb.append(line + "\n");
	        }
	        result=sb.toString();
	    }catch(Exception e){
	    	// A read failure leaves result empty, which the JSON step below then rejects as well.
	    	Log.v("TEST", "Exception: "+e.getMessage());
	    	runOnUiThread(noConnection);
	 	}

	//parse json data
	try{
	        // The reply must be a top-level JSON array.
	        JSONArray arr = new JSONArray(result);
	        try{
	        	for(int i=0;i<arr.length();i++){
	        		// Each object needs gameyear, gamescore, land1 and land2; the land values go
	        		// through toString and parseInt, so both 3 and "3" give 3.
	        		Game game = new Game(arr.getJSONObject(i).get("gameyear").toString(),arr.getJSONObject(i).get("gamescore").toString(), Integer.parseInt(arr.getJSONObject(i).get("land1").toString()), Integer.parseInt(arr.getJSONObject(i).get("land2").toString()));
	           		games.add(game);
	        	}
	        	return games;
	        }catch(Exception e){
		            Log.v("TEST", "Exception: "+e.getMessage());
		    }
	    }catch(JSONException e){
	            // Reached only when result is not a JSON array, because the inner catch takes
	            // every exception thrown inside the loop.
	            Log.v("TEST", "Exception: "+e.getMessage());
		    	runOnUiThread(noConnection);
	    }
	    return games;
	}

}
