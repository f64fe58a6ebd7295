/*
 * Shows the players of one team. onCreate reads the team number stored under landSearch, sets that
 * team's banner, and starts a background thread that calls getSpelers to fetch and parse the
 * player list from the server. The thread hands the list to the UI thread, where a UserItemAdapter
 * fills the ListView with one refsfeed row per player. Each player's internet link ends up in the
 * row's linkref view, and the item click listener reads that text back and opens it in a browser.
 * On a network or parse failure a short toast appears, and the list stays empty or partial.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class PlayersDetails extends Activity {
	
	
	/**
	 * Indexed by the number Players stores, 1 to 16 in the order of its buttons; entry 0 is no
	 * resource, so the default of 0 leaves the text without a banner background.
	 */
	private int[] landres={0,R.drawable.bannerpl,R.drawable.bannergr,R.drawable.bannerru,R.drawable.bannercr,R.drawable.bannernl,R.drawable.bannerdm,R.drawable.bannerdu,R.drawable.bannerpo,R.drawable.bannerit,R.drawable.bannerier,R.drawable.bannercroa,R.drawable.bannerfr,R.drawable.banneren,R.drawable.bannerukr,R.drawable.bannersw,R.drawable.bannersp};
	
	   
	@Override

    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.twittermain);
		TextView txt = (TextView) findViewById(R.id.twittermaintext);
		
		txt.setText("\n");
		int land=mPrefs.getIntPref(PlayersDetails.this, "landSearch",0);
		txt.setBackgroundResource(landres[land]);
		
		
		final ListView users = (ListView) findViewById(R.id.ListViewId);
		// The network request must stay off the main thread, so getSpelers runs on a new thread;
		// only the adapter setup, which touches views, goes back through runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				// The team number is sent as text, so the Netherlands, number 5, becomes land=5 in
				// the request URL.
				final ArrayList<Speler> spelers = getSpelers(land+"",1);
				runOnUiThread(new Runnable() {
					public void run() {
						UserItemAdapter userAdapter = new UserItemAdapter(PlayersDetails.this, R.layout.refsfeed, spelers);
						users.setAdapter(userAdapter);
					}
				});
			}
		}).start();
		// The listener is set at once, before the list arrives; it only fires once rows exist.
		users.setOnItemClickListener(new OnItemClickListener() {
		      public void onItemClick(AdapterView<?> adapv, View v, int position, long pos) {
		      	// Reads the link that getView wrote into linkref from Speler.message2, so that
		      	// field must hold a full URL; if no activity can handle it, startActivity throws
		      	// ActivityNotFoundException.
		      	TextView ref = (TextView) v.findViewById(R.id.linkref);
		      	String url= ref.getText().toString();
		      	
		        Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		                startActivity(myIntent);          	
		      	
		      	
		      }
		    });			
	    }      
    
    
    /** getSpelers runs on a thread of its own and shows its toasts on the UI thread. */
    private final Runnable noConnection = new Runnable() {
        // One instance is reused for every failure, so two failures in one fetch show two toasts.
        public void run() {
            Toast.makeText(PlayersDetails.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    };
    
    /**
     * Opens the URL, decodes the stream into a Bitmap and closes the stream through
     * try-with-resources. Any exception, or data BitmapFactory cannot decode, yields null, so
     * callers must check for null.
     */
    public Bitmap getBitmap(String bitmapUrl) {
		 Bitmap bitmap = null;
		 try (InputStream in = new URL(bitmapUrl).openConnection().getInputStream()) {
			 bitmap = BitmapFactory.decodeStream(in);
		 }
		 catch(Exception e){}
		 return bitmap;
	 }
    
    
    /**
     * One list row: username holds the shirt number, message the composed multi-line description,
     * message2 the internet link and image_url the picture address.
     */
    public class Speler {
        public String username;
        public String message;
        public String message2;
        public String image_url;
        public Speler(String username, String message, String message2, String url) {
    		super();
    		this.username = username;
    		this.message = message;
    		this.message2 = message2;
    		this.image_url = url;
    	}
    }
    
    /**
     * Works in three stages, each with its own failure path. First it sends a POST with the form
     * field pass to the land URL. Then it reads the body line by line into result. Last it parses
     * result as a JSON array of player objects. A failed request returns the empty list at once
     * with a toast; a failed read shows a toast and still goes on to parse whatever result holds.
     */
    public ArrayList<Speler> getSpelers(String searchTerm,int page) {
		
		String searchUrl = "http://api.example/ek/spelers.php?land="+searchTerm;
		InputStream is = null;
		String result = "";
	        
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pass","PASSWORD_PLACEHOLDER"));
	    //Always add the password
	    
		ArrayList<Speler> spelers = new ArrayList<Speler>();
		
	    //http post
	    try{
	            HttpClient httpclient = new DefaultHttpClient();
	            HttpPost httppost = new HttpPost(searchUrl);
	            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	            HttpResponse response = httpclient.execute(httppost);
	            HttpEntity entity = response.getEntity();
	            is = entity.getContent();
	    } catch(Exception e) {
	            // Returning here matters: is would still be null, and the reader below would fail
	            // on it.
	            runOnUiThread(noConnection);
	            return spelers;
	    }
	    
	    //convert response to string
	    // The response is decoded as UTF-8. Lines are rejoined with "\n", which adds a
	    // trailing newline that JSON parsing ignores.
	    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8)) {
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	            while ((line = reader.readLine()) != null) {
	                    sb.append(line + "\n");
	            }
	            result=sb.toString();
	    } catch(Exception e) {
	            Log.v("TEST", "Exception: " + e.getMessage());
	            runOnUiThread(noConnection);
	    }

	    JSONArray arr;
	    
	    try {
	            arr = new JSONArray(result);
	            // The first failing entry ends the list
	            try {
	                    // Each field is read with get, which throws for a missing key. Every
	                    // object therefore needs rugnummer, playername, position, seasongoals,
	                    // age, club, clubhistory, prizes, internetlink and imagelink.
	                    for (int i=0;i<arr.length();i++) {
	                            // The description joins the player name and six label and value
	                            // lines with newlines, each label taken from a string resource.
	                            // For example, the position line is the player_position text
	                            // followed directly by the position value, with no space added.
	                            Speler speler = new Speler(arr.getJSONObject(i).get("rugnummer").toString(), 
	                            		arr.getJSONObject(i).get("playername").toString()+"\n"+getString(R.string.player_position)+arr.getJSONObject(i).get("position").toString()+"\n"+getString(R.string.player_goals)+arr.getJSONObject(i).get("seasongoals").toString()+"\n"+
	                            		getString(R.string.player_age)+arr.getJSONObject(i).get("age").toString()+"\n"+getString(R.string.player_club)+arr.getJSONObject(i).get("club").toString()+"\n"+
	                            		getString(R.string.player_clubhistory)+arr.getJSONObject(i).get("clubhistory").toString()+"\n"+getString(R.string.player_prizes)+arr.getJSONObject(i).get("prizes").toString(),
	                                    arr.getJSONObject(i).get("internetlink").toString(),
	                                    arr.getJSONObject(i).get("imagelink").toString() );
	                        spelers.add(speler); 
	                    }
	            }
	            catch(Exception ex)
	            {
	            	// No toast here, unlike the outer catch, so a partly bad array quietly shows
	            	// only the players before the failing entry.
	            	Log.v("TEST", "Exception: " + ex.getMessage());

	            }
	    } catch (JSONException e) {
	            // Thrown when result does not parse as a JSON array.
	            Log.v("TEST", "Exception: " + e.getMessage());
	            runOnUiThread(noConnection);
	    }

	    return spelers;

	}
    
    /**
     * Binds Speler objects to rows of R.layout.refsfeed. It reuses recycled rows through
     * ViewHolder, so findViewById runs only when a row is first inflated.
     */
    public class UserItemAdapter extends ArrayAdapter<Speler> {

    	/**
    	 * Built from the application context rather than the activity.
    	 */
    	public ImageManager imageManager;
    	
    	private ArrayList<Speler> spelers; 
    	private Activity activity;
    	
    	public class ViewHolder{
    		public TextView username;
    		public TextView message;
    		public TextView message2;
    		public ImageView image;
    	}
    	
    	public UserItemAdapter(Activity context, int textViewResourceId, ArrayList<Speler> objects){
    		super(context, textViewResourceId, objects);
    		this.spelers = objects;  
    		this.activity = context;
    		
    		imageManager = new ImageManager(activity.getApplicationContext());
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View v = convertView;
    		ViewHolder holder;
    		//Check to see if the View is null and needs to be inflated. 
    		if (v == null) {
    			// getSystemService resolves to the enclosing PlayersDetails activity, since
    			// ArrayAdapter is not a Context.
    			LayoutInflater vi =
    			(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			// The row is inflated with a null parent, so the layout params of its root element
    			// are not applied.
    			v = vi.inflate(R.layout.refsfeed, null);
    			holder = new ViewHolder();
    			holder.username = (TextView) v.findViewById(R.id.usernameref);
    			holder.message = (TextView) v.findViewById(R.id.messageref);
    			holder.message2 = (TextView) v.findViewById(R.id.linkref);
    			holder.image = (ImageView) v.findViewById(R.id.avatarref);
    			v.setTag(holder);
    		}
    		else{
    			holder = (ViewHolder) v.getTag();
    		}
    		
    		// Reads from the list given to the constructor, the same list the superclass counts,
    		// so position always falls inside it.
    		Speler speler = spelers.get(position); 

    		// Every field is set on each call, because a recycled row still shows the previous
    		// player's text.
    		if (speler != null) {
    			holder.username.setText(speler.username);
    			holder.message.setText(speler.message);  			
    			holder.message2.setText(speler.message2);  			
    			holder.image.setTag(speler.image_url);
    			imageManager.displayImage(speler.image_url, activity, holder.image);
    		}
    		return v;
    	}
    }
        

}
