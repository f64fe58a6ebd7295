/*
 * Shows a full-screen list of referees fetched from a web service, each row with a name, a stats
 * text, a link and an avatar. onCreate starts a worker thread that calls getSpelers. That method
 * posts to the server, reads the whole reply and turns its JSON array into Speler objects. The
 * result goes back to the UI thread, where UserItemAdapter wraps it. Network or parse failures end
 * in the noConnection toast and an empty or partial list. Tapping a row opens the text of its link
 * view as a URL.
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

public class Refferees extends Activity  {
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // request fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // use this as layout
        setContentView(R.layout.twittermain);
        
        TextView title = (TextView) findViewById(R.id.twittermaintext);
        // The header shows no words on this screen, only a line break.
        title.setText("\n");
        
        final ListView list = (ListView) findViewById(R.id.ListViewId);
        // The fetch blocks on network I/O, so it runs off the UI thread; Android's strict mode
        // refuses network calls on the main thread by default.
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<Speler> spelers = getSpelers("",1);
                // Views may only be touched on the UI thread, so the adapter is set here; until
                // then the list stays empty.
                runOnUiThread(new Runnable() {
                    public void run() {
                        list.setAdapter(new UserItemAdapter(Refferees.this, R.layout.refsfeed, spelers));
                    }
                });
            }
        }).start();
        
        // The click handler is attached at once, before any data arrives, and reads the link from
        // the tapped row's view rather than from the list data.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
	         @Override
	         public void onItemClick(AdapterView<?> adapv, View v, int position, long pos) {
	        	// launch website
	        	TextView ref = (TextView) v.findViewById(R.id.linkref);
	            // The link view holds Speler.message2, which getSpelers fills from the server's
	            // body field, so that text is what gets opened as a URL.
	            String url = ref.getText().toString();
	        	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	startActivity(myIntent);
	         }
            });
    
    }
    
    /** getSpelers runs on a thread of its own and shows its toast on the UI thread. */
    private final Runnable noConnection = new Runnable() {
        public void run() {
            Toast.makeText(Refferees.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    };
    
    /**
     * Downloads and decodes an image synchronously, so it must not run on the UI thread. Any
     * failure, such as a bad URL, an I/O error or undecodable data, yields null.
     */
    public Bitmap getBitmap(String bitmapUrl) {
        Bitmap bitmap = null;
        try (InputStream in = new URL(bitmapUrl).openConnection().getInputStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        catch(Exception ex){}
       
        return bitmap;
    }        
    
    /**
     * Blocks while it posts the pass parameter to the referee endpoint, reads the reply and parses
     * it, so it must run off the UI thread. The returned list is empty when the request fails and
     * partial when an entry lacks a field.
     */
    public ArrayList<Speler> getSpelers(String searchTerm, int page) 
    {
    String result = "";
    		
  	//http post
  	InputStream is = null;
  	String searchUrl = "http://appmaker.example/ek/refs.php";
  	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
  	nameValuePairs.add(new BasicNameValuePair("pass","YOUR_SERVER_PASS"));
  	ArrayList<Speler> spelers = new ArrayList<Speler>();
  	
  	
  	try {
      HttpClient httpclient = new DefaultHttpClient();
      HttpPost httppost = new HttpPost(searchUrl);
      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
      //http post
      HttpResponse response = httpclient.execute(httppost);
      HttpEntity entity = response.getEntity();
      is = entity.getContent();
  	}
  	catch(Exception e)
  	{
  	// With no stream to read, it shows the toast and returns the empty list at once.
  	runOnUiThread(noConnection);
  	return spelers;
  	} 
  		  	 
  	// ISO-8859-1 maps every byte to one char, so decoding cannot fail on bad byte sequences. Each
  	// line gets a newline appended.
  	try(BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8)){
  	StringBuilder sb = new StringBuilder();
  	String line = null;
  	while ((line = reader.readLine()) != null) {
  	  sb.append(line + "\n");
  	}
  		  
  	result=sb.toString();
  	}
  	catch(Exception e)
  	{
  	   Log.v("TEST", "Exception: "+e.getMessage());
  	   // After a read error, result stays empty, so the array parse below fails too and the toast
  	   // is posted a second time.
  	   runOnUiThread(noConnection);
  	} 
  		  	//convert the result to referees
  		    
  	    try{
  	    JSONArray arr = new JSONArray(result);
  	    try{
  	     // Each object needs name, matches, redcards, yellowcards, gamestotal, body and image. A
  	     // missing key throws, ends the loop and keeps the entries already added.
  	     for(int i = 0; i < arr.length(); i++){
  	    	 // The stats text joins four fields with localized labels. For example, matches 3,
  	    	 // redcards 1, yellowcards 4 and gamestotal 7 give "3", then a new line with the
  	    	 // red-card label and 1, then the yellow-card label and 4, then the stadium label and
  	    	 // 7.
  	    	 Speler speler = new Speler(arr.getJSONObject(i).get("name").toString(),arr.getJSONObject(i).get("matches").toString()+"\n"+getString(R.string.redcards)+arr.getJSONObject(i).get("redcards").toString()+"\n"+getString(R.string.yellowcards)+arr.getJSONObject(i).get("yellowcards").toString()+"\n"+getString(R.string.stadium_matches)+arr.getJSONObject(i).get("gamestotal").toString(),arr.getJSONObject(i).get("body").toString(),arr.getJSONObject(i).get("image").toString());
  	     
  	     spelers.add(speler);
  	}
  	    }
  	    catch(Exception e)
  	    {
  	    Log.v("TEST", "Exception: "+e.getMessage());
  	    }
  	    }
  	    catch(JSONException e)
  	    {
  	    Log.v("TEST", "Exception: "+e.getMessage());
  	    runOnUiThread(noConnection);
  		  }

  	
  	return spelers;
  	
  	
            
    }
    
    /**
     * One referee row. username and message fill the two text views, message2 fills the link view
     * that a tap opens, and image_url names the avatar.
     */
    public class Speler {
        public String message;
        public String message2;
        public String image_url;
        public String username;
        
        public Speler(String username, String message, String message2, String url) {
        	this.username = username;
            this.message = message;
            this.message2 = message2;
            this.image_url = url;
        }
    }
    
    public class UserItemAdapter extends ArrayAdapter<Speler> {
        
        private ArrayList<Speler> spelers;
        private Activity activity;
        public ImageManager imageManager;
        
        public UserItemAdapter(Activity a, int textViewResourceId, ArrayList<Speler> spelers) {
            super(a, textViewResourceId, spelers);
            this.spelers = spelers;
            this.activity = a;
            imageManager = new ImageManager(activity.getApplicationContext());
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            
            // Views are inflated and looked up only for a new row. A recycled row carries its
            // ViewHolder in its tag, so findViewById runs once per row view.
            if (v == null) {
                
                // Inside this inner class, getSystemService resolves to the enclosing activity.
                LayoutInflater vi =
                    (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.refsfeed, null);
                holder = new ViewHolder();
                holder.username = (TextView) v.findViewById(R.id.usernameref);
                holder.message = (TextView) v.findViewById(R.id.messageref);
                holder.message2 = (TextView) v.findViewById(R.id.linkref);
                holder.image = (ImageView) v.findViewById(R.id.avatarref);
                
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            
            Speler speler = spelers.get(position);
            if (speler!=null) {
            	holder.username.setText(speler.username);
                holder.message.setText(speler.message);
                holder.message2.setText(speler.message2);
                // The image view is tagged with the URL it should show before loading starts,
                // which replaces the tag left by a recycled row.
                holder.image.setTag(speler.image_url);
                imageManager.displayImage(speler.image_url, activity, holder.image);
            }
            return v;
        }
        
        /**
         * Caches one row's views, stored as that row view's tag.
         */
        public class ViewHolder {
        	public TextView username;
            public TextView message;
            public TextView message2;
            public ImageView image;
        }
    }    
}
