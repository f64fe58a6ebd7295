/*
 * Fetches one page of search results for a fixed term on a background thread, builds a Tweet for
 * each result and hands the list to UserItemAdapter on the main thread. Each row shows the avatar
 * through ImageManager, the user, the text, and the user name again in the facelink view, which
 * the click listener reads to open that user's page.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recent tweets on the tournament from Twitter's search, in the rows of facebookscore; a tap
 * opens the tweeter's page.
 */
public class tweetlist extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.twittermain);

        TextView title = (TextView) findViewById(R.id.twittermaintext);
        title.setText("\n");

        final ListView list = (ListView) findViewById(R.id.ListViewId);
        // The request runs off the main thread, where Android forbids network access; the adapter
        // is set back on the main thread because views may only be touched there.
        new Thread(new Runnable() {
            public void run() {
                // A failed fetch yields an empty list, so the screen then shows no rows rather
                // than an error.
                final ArrayList<Tweet> tweets = getTweets("euro2012", 1);
                runOnUiThread(new Runnable() {
                    public void run() {
                        list.setAdapter(new UserItemAdapter(tweetlist.this, R.layout.twitterfeed, tweets));
                    }
                });
            }
        }).start();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	         @Override
	         public void onItemClick(AdapterView<?> adapv, View v, int position, long pos) {
	        	// facelink holds the tweet's from_user, so the address becomes the site root plus
	        	// that user name.
	        	TextView facelink = (TextView) v.findViewById(R.id.facelink);
	        	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/" + facelink.getText().toString()));
	        	startActivity(myIntent);
	         }
            });
    }

    /**
     * Returns the tweets of the given result page. Any failure in fetching or parsing is only
     * logged, and the tweets read before it are still returned.
     */
    public ArrayList<Tweet> getTweets(String searchTerm, int page) {
    	ArrayList<Tweet> tweets = new ArrayList<Tweet>();
    	try {
    		// Uri.encode escapes the term, so spaces or symbols in it keep the query valid.
    		HttpGet get = new HttpGet("http://search.twitter.com/search.json?q=" + Uri.encode(searchTerm) + "&page=" + page);
    		String result = new DefaultHttpClient().execute(get, new BasicResponseHandler());
    		JSONArray arr = new JSONObject(result).getJSONArray("results");
    		for (int i = 0; i < arr.length(); i++) {
    			JSONObject item = arr.getJSONObject(i);
    			// from_user fills both username and message2; message2 is what the row's facelink
    			// shows.
    			tweets.add(new Tweet(item.getString("from_user"), item.getString("text"), item.getString("from_user"), item.getString("profile_image_url")));
    		}
    	} catch (Exception e) {
    		Log.v("TEST", "Exception: " + e.getMessage());
    	}
    	return tweets;
    }

    public class Tweet {
        public String username;
        public String message;
        public String message2;
        public String image_url;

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
        /**
         * One ImageManager per adapter, so downloaded avatars stay cached as long as this adapter
         * lives.
         */
        public ImageManager imageManager;

        public UserItemAdapter(Activity a, int textViewResourceId, ArrayList<Tweet> tweets) {
            super(a, textViewResourceId, tweets);
            this.tweets = tweets;
            this.activity = a;
            imageManager = new ImageManager(activity.getApplicationContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as it is; only a new row is inflated.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.twitterfeed, null);
            }
            Tweet tweet = tweets.get(position);
            ImageView image = (ImageView) v.findViewById(R.id.avatar);
            ((TextView) v.findViewById(R.id.username)).setText(tweet.username);
            ((TextView) v.findViewById(R.id.message)).setText(tweet.message);
            ((TextView) v.findViewById(R.id.facelink)).setText(tweet.message2);
            // The tag is set before displayImage. A download that finishes after the row was
            // recycled for another tweet then sees a different tag and leaves the image alone.
            image.setTag(tweet.image_url);
            imageManager.displayImage(tweet.image_url, activity, image);
            return v;
        }
    }
}
