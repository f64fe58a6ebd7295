/*
 * Shows the user's stored score and a list of Facebook friends' scores taken from a web service.
 * onCreate asks the Graph API for the user's friends through AsyncFacebookRunner. Its callback
 * joins the friends' ids into one string and stores it in preferences, and every callback path
 * counts down a latch. A worker thread waits on that latch, reads the ids back and calls getTweets
 * to post them to the score endpoint and parse the JSON reply. It then builds the list on the UI
 * thread, where tapping a row opens the profile whose id that row holds.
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

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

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

public class facebookscore extends Activity  {
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // request fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // use this as layout
        setContentView(R.layout.twittermain);
     
        // The score comes from the "score" int preference, 0 when never stored, and is shown
        // between blank lines.
        TextView score = (TextView) findViewById(R.id.twittermaintext);
        score.setText("\n\nScore: "+mPrefs.getIntPref(this,"score",0)+"\n");
        
        TextView txt = (TextView) findViewById(R.id.waitmessage);
        txt.setText(getString(R.string.waitmessage));
        
 
 
       // Only name, picture and id are requested, and only id is read in the callback.
       Bundle params = new Bundle();
	   params.putString("fields", "name, picture, id");
	   // Counted down once the friends request below has answered, whatever its answer.
	   final CountDownLatch friendsAnswered = new CountDownLatch(1);
	   // The runner performs the request on a background thread and calls the listener there, so
	   // onCreate returns without waiting.
	   AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(main.facebook);
	   mAsyncRunner.request("me/friends", params, new AsyncFacebookRunner.RequestListener() {
          
           
	       @Override
           public void onComplete(String response, Object state) {
        	   
               
                JSONObject jsonresponse;

                 try {
                          // parseJson throws FacebookError when the response carries a Graph
                          // error; that case is caught below.
                          jsonresponse = Util.parseJson(response);
                          JSONArray friends = jsonresponse.getJSONArray("data");
                          
                          // Ids are joined with a leading comma: friends 11 and 22 give ",11,22".
                          // No friends give an empty string, which is still stored and later sent.
                          String idcollection = "";
                          try {
                                  for(int i = 0; i < friends.length(); i++){

                                          idcollection = idcollection+","+friends.getJSONObject(i).get("id").toString();
                                 
                                  }

                          } catch (JSONException e) {
                                  e.printStackTrace();
                          }
                          // The id list is stored only on success. After a failure, the value from
                          // an earlier run, or none, stays in place.
                          mPrefs.setStringPref(facebookscore.this, "idlijst", idcollection);
                          
                 } catch (JSONException e) {
                         // handle JSON error
                	 Log.v("poes","JSON Error in response");
                 } catch (FacebookError e) {
                         // handle Facebook error
                	 				Log.v("poes","facebookError: "+e.getMessage());
                 } finally {
                	 // This sits in finally, so the waiting thread is released even after a parse
                	 // or Facebook error.
                	 friendsAnswered.countDown();
                 }
          
           
	       }

    	   

           @Override
           public void onIOException(IOException e, Object state) {
        	   // The error callbacks release the latch as well; otherwise the worker below would
        	   // wait forever.
        	   friendsAnswered.countDown();
           }

           @Override
           public void onFileNotFoundException(FileNotFoundException e,Object state) {
        	   friendsAnswered.countDown();
           }

           @Override
           public void onMalformedURLException(MalformedURLException e,Object state) {
        	   friendsAnswered.countDown();
           }

           @Override
           public void onFacebookError(FacebookError e, Object state) {
        	   friendsAnswered.countDown();
           }
       });
       
      
       // The scores are read on a thread of its own, with the ids that the friends request stored.
       new Thread(new Runnable() {
       public void run() {
       try {
    	   // Blocks until a friends callback has run. An interrupt is swallowed, and the thread
    	   // goes on with whatever ids are stored.
    	   friendsAnswered.await();
       } catch (InterruptedException e) {
       }
       String idlist = mPrefs.getStringPref(facebookscore.this, "idlijst");
       // "default" is what mPrefs returns for a missing key. When no id list has ever been stored,
       // nothing is loaded and the wait message stays.
       if(!idlist.equals("default"))
       {
       final ArrayList<Tweet> tweets = getTweets(idlist,1);
       runOnUiThread(new Runnable() {
       public void run() {
       ListView list = (ListView) findViewById(R.id.ListViewId);
       // The adapter and click handler are set together on the UI thread, once the data is ready.
       list.setAdapter(new UserItemAdapter(facebookscore.this, R.layout.twitterfeed, tweets));
       
       list.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
    	         @Override
    	         public void onItemClick(AdapterView<?> adapv, View v, int position, long pos) {
    	        	// launch facebook profile
    	        	TextView facelink = (TextView) v.findViewById(R.id.facelink);
    	            String url;
    	            // A facelink of -1 opens one fixed profile. Any other text is appended as the
    	            // profile id.
    	            if(facelink.getText().toString().equals("-1"))
    	            {
    	            	url="http://www.facebook.com/profile.php?id=100000000000000";
    	            }
    	            else
    	            {
    	            	url = "http://www.facebook.com/profile.php?id=" + facelink.getText().toString();
    	            }
    	        	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	        	startActivity(myIntent);
    	         }
               });
       }
       });
       }
       }
       }).start();
    
    }
    
    /**
     * Downloads and decodes an image on the calling thread; any failure yields null.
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
     * Posts the id string and pass to the score endpoint and parses the JSON array reply, blocking
     * the calling thread. Failures are only logged. A failed request leaves the stream null, so
     * the reader throws and is caught, result stays empty, the array parse fails, and an empty
     * list comes back.
     */
    public ArrayList<Tweet> getTweets(String searchTerm, int page) 
    {
    String result = "";
             
  	//http post
  	InputStream is = null;
  	String searchUrl = "http://appmaker.example/ek/scorelist.php";
  	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
  	nameValuePairs.add(new BasicNameValuePair("ids",searchTerm));
  	nameValuePairs.add(new BasicNameValuePair("pass","YOUR_SERVER_PASS"));
  	ArrayList<Tweet> tweets = new ArrayList<Tweet>();
  	
  	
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
  	   Log.v("TEST", "Exception: "+e.getMessage());
  	} 
  		  	 
  	// The reply is read as ISO-8859-1, one line at a time, each line followed by a newline.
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
  	    
  	} 
  		  	//convert
  		    
  	    try{
  	    JSONArray arr = new JSONArray(result);
  	    try{
  	     // Each object needs score, name, facebook and profile_image. A missing key ends the loop,
  	     // and the entries parsed before it are still returned by the final return.
  	     for(int i = 0; i < arr.length(); i++){
  	    	 // Fields map by position: score goes to username, name to message, facebook to
  	    	 // message2 and profile_image to image_url. For example, score 12 with facebook "345"
  	    	 // gives a row showing 12 in the username view and 345 in the facelink view that a tap
  	    	 // reads.
  	    	 Tweet tweet = new Tweet(arr.getJSONObject(i).get("score").toString(),arr.getJSONObject(i).get("name").toString(),arr.getJSONObject(i).get("facebook").toString(),arr.getJSONObject(i).get("profile_image").toString());
  	  
  	     tweets.add(tweet);
  	}
  	     return tweets;
  	    }
  	    catch(Exception e)
  	    {
  	    Log.v("TEST", "Exception: "+e.getMessage());
  	    }
  	    }
  	    catch(JSONException e)
  	    {
  	      Log.v("TEST", "Exception: "+e.getMessage());
   	}

  	
  	return tweets;
            
    }
    

    /**
     * One score row; getTweets decides which JSON field lands in which member.
     */
    public class Tweet {
        public String message;
        public String message2;
        public String image_url;
        public String username;
        
        public Tweet(String username, String message, String message2, String url) {
        	this.username = username;
            this.message = message;
            this.message2 = message2;
            this.image_url = url;
        }
    }
    
    public class UserItemAdapter extends ArrayAdapter<Tweet> {
        
        private ArrayList<Tweet> tweets;
        private Activity activity;
        public ImageManager imageManager;
        
        public UserItemAdapter(Activity a, int textViewResourceId, ArrayList<Tweet> tweets) {
            super(a, textViewResourceId, tweets);
            this.tweets = tweets;
            this.activity = a;
            imageManager = new ImageManager(activity.getApplicationContext());
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            
            // A new row view is inflated and its views looked up once. Recycled rows reuse the
            // ViewHolder kept in their tag.
            if (v == null) {
                
                // Inside this inner class, getSystemService resolves to the enclosing activity.
                LayoutInflater vi =
                    (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.twitterfeed, null);
                holder = new ViewHolder();
                holder.username = (TextView) v.findViewById(R.id.username);
                holder.message = (TextView) v.findViewById(R.id.message);
                holder.image = (ImageView) v.findViewById(R.id.avatar);
                // message2 is shown in facelink, the view the click handler turns into a profile
                // URL.
                holder.message2 = (TextView) v.findViewById(R.id.facelink);
                
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            
            Tweet tweet = tweets.get(position);
            if (tweet!=null) {
            	holder.username.setText(tweet.username);
                holder.message.setText(tweet.message);
                holder.message2.setText(tweet.message2);
                // The URL is set as the image view's tag before loading, which replaces the tag a
                // recycled row carried.
                holder.image.setTag(tweet.image_url);
                imageManager.displayImage(tweet.image_url, activity, holder.image);
            }
            return v;
        }
        
        public class ViewHolder {
        	public TextView username;
            public TextView message;
            public TextView message2;
            public ImageView image;
        }
    }    
}
