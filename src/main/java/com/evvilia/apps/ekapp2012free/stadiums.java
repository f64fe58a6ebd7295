/*
 * Lists stadium entries fetched from a server. onCreate starts a thread that calls getSpelers,
 * then sets a UserItemAdapter on the ListView from the UI thread. getSpelers POSTs a password form
 * field to stadiums.php and reads the reply as ISO-8859-1 text. Each JSON object becomes a Speler:
 * username holds the stadium name, message joins place, capacity and matches with two
 * string-resource labels, and image_url holds the image address. The adapter keeps each row's
 * child views in a ViewHolder and gives image loading to an ImageManager it creates once.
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

public class stadiums extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.twittermain);

  		TextView	 txt = (TextView) findViewById(R.id.twittermaintext);
  		txt.setText("\n");
  		
  		final ListView listView = (ListView) findViewById(R.id.ListViewId);
  		new Thread(new Runnable() {
  			public void run() {
  				// The arguments do not change the request, because getSpelers builds a fixed URL
  				// and never reads search.
  				final ArrayList<Speler> spelers = getSpelers("", 1);
  				runOnUiThread(new Runnable() {
  					public void run() {
  						// The adapter is created on the UI thread; after a failure spelers is
  						// empty or holds only the entries parsed before the error.
  						listView.setAdapter(new UserItemAdapter(stadiums.this, R.layout.twitterfeed, spelers));
  					}
  				});
  			}
  		}).start();

	}
	/**
	 * Builds one ImageManager per adapter from the application context; the activity itself is
	 * passed on each displayImage call.
	 */
	public class UserItemAdapter extends ArrayAdapter<Speler> {
		private ArrayList<Speler> spelers;
		private Activity activity;
		public ImageManager imageManager;

		public UserItemAdapter(Activity activity,int textViewResourceId, ArrayList<Speler> spelers) {
			super(activity, textViewResourceId, spelers);
			this.spelers = spelers;
			this.activity = activity;
			imageManager = new ImageManager(this.activity.getApplicationContext());
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
	            //first check to see if the view is null. if so, we have to inflate it.
	            //to inflate it basically means to render, or show, the view.
				if (v == null) {
					LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.twitterfeed, null);
					holder = new ViewHolder();
					holder.username = (TextView) v.findViewById(R.id.username);
					holder.message = (TextView) v.findViewById(R.id.message);
					holder.image = (ImageView) v.findViewById(R.id.avatar);
					// Storing the holder as the view's tag lets recycled rows skip the
					// findViewById lookups.
					v.setTag(holder);
				}
				else {
					// A recycled view carries a holder, because each view inflated above gets one
					// before it is returned.
					holder = (ViewHolder)v.getTag();
				}
				 
	            Speler speler = spelers.get(position);
	            
	            if (speler != null) {
	                    
	            	holder.username.setText(speler.username);//set the text for username
	                holder.message.setText(speler.message);//set the text for message
	                // The tag is set on every bind, so on a recycled view it names the current
	                // row's URL rather than the previous row's.
	                holder.image.setTag(speler.image_url);
	                imageManager.displayImage(speler.image_url, activity, holder.image);//set the image for ImageView
	                
	            }
	            
	            //this method must return the view corresponding to the data at the specified position.
	            return v;
		}
		public class ViewHolder {
			public TextView message;
			public TextView username;
			public ImageView image;
		}
	}
	/**
	 * Row data whose field names don't match their use: username holds the stadium name and
	 * message the composed details text.
	 */
	public class Speler{
		public Speler(String aUsername, String aMessage, String aImage_url){
	        //set the properties accordingly
	        this.username = aUsername;
	        this.message = aMessage;
	        this.image_url = aImage_url;
		}
		public String username, message, image_url ;
	}

	/** getSpelers runs on a thread of its own and shows its toasts on the UI thread. */
	private final Runnable noConnection = new Runnable() {
		public void run() {
			Toast.makeText(stadiums.this, "No internet connection", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Returns null on any failure, and try-with-resources closes the stream either way.
	 */
	public Bitmap getBitmap(String bitmapUrl) {
		Bitmap bitmap = null;
		try (InputStream in = new URL(bitmapUrl).openConnection().getInputStream()) {
		    bitmap = BitmapFactory.decodeStream(in);
		} catch(Exception e) {}
		return bitmap;
	}

	/**
	 * Never returns null: an empty list when the server cannot be reached, otherwise the entries
	 * parsed before any bad one.
	 */
	public ArrayList<Speler> getSpelers(String search, int page) {
	    // Create a new HttpClient and Post Header
	    String search_url = "http://ekresults.example/ek/stadiums.php";
	    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("pass","YOUR_API_PASSWORD"));
	    ArrayList<Speler> spelers = new ArrayList<Speler>();
	    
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
			// Network failure shows the toast on the UI thread and returns the empty list straight
			// away.
			runOnUiThread(noConnection);
			return spelers;
		}

	//convert response to string
	// ISO-8859-1 decoding; each line gets "\n" appended.
	try (BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)) {
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	        	sb.append(line + "\n");
	        }
	        result=sb.toString();
	    }catch(Exception e){
	    	Log.v("TEST", "Exception: "+e.getMessage());
	    	// result stays empty, and the JSON step then rejects it as well.
	    	runOnUiThread(noConnection);
	 	}

	//parse json data
	try{
	        JSONArray arr = new JSONArray(result);
	        try{
	        	for(int i=0;i<arr.length();i++){
	        		// With place "CityA", capacity "40000" and matches "A1, B2" the text is CityA,
	        		// a newline, the capacity label and 40000, a newline, the matches label, a
	        		// newline, then A1, B2; getString can run here off the UI thread, and each key
	        		// must be present or get throws.
	        		String message=arr.getJSONObject(i).get("place").toString()+"\n"+getString(R.string.stadium_capacity)+arr.getJSONObject(i).get("capacity").toString()+"\n"+getString(R.string.stadium_matches)+"\n"+arr.getJSONObject(i).get("matches").toString();
	        		// stadion, the built text and image fill the three Speler fields in that
	        		// order.
	        		Speler speler = new Speler(arr.getJSONObject(i).get("stadion").toString(),message,arr.getJSONObject(i).get("image").toString());
		            spelers.add(speler);
	        	}
	            return spelers;
	        }catch(Exception e){
	    		Log.v("TEST", "Exception: "+e.getMessage());
	        }
	    }catch(JSONException e){
	    	// Only a reply that isn't a JSON array reaches here, since the inner catch takes
	    	// errors raised in the loop.
	    	Log.v("TEST", "Exception: "+e.getMessage());
	        	runOnUiThread(noConnection);
	    }
	    return spelers;
	}
}
