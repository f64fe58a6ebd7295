/*
 * Static helpers that build and show dialogs in one theme: an about box, a help box with
 * caller-supplied text, a purchase prompt and a feedback form. Each inflates its own layout, can
 * be cancelled with back, and wires a close button to dismiss. The other buttons launch
 * ACTION_VIEW intents through the caller's context. The feedback form posts its fields on a worker
 * thread and reports through a main-looper Handler, closing only when the server's reply parses.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class customDialog {
	
	/**
	 * The context passed in is captured by the button listeners and used later to start the site
	 * and store intents.
	 */
	public static void showAbout(final Context appcontext) {
		final Dialog dialog = new Dialog(appcontext,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.aboutdialog);
        dialog.setCancelable(true);
        Button button = (Button) dialog.findViewById(R.id.ButtonCancel);
        button.setOnClickListener(new android.view.View.OnClickListener() {
          public void onClick(View v)
          {
            dialog.dismiss();
          }
        });
      
        Button btnsite = (Button) dialog.findViewById(R.id.ButtonSite);
        btnsite.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v)
            {
            	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://appmaker.example/"));
            	appcontext.startActivity(myIntent);
            }
          });
        
        Button btnapps = (Button) dialog.findViewById(R.id.ButtonApps);
        btnapps.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v)
            {
            	Intent intent = new Intent(Intent.ACTION_VIEW);
            	// A market: URI needs an installed store app to handle it; with none,
            	// startActivity throws ActivityNotFoundException.
            	intent.setData(Uri.parse("market://search?q=pub:SamplePublisher"));
            	appcontext.startActivity(intent);
            }
          });
        
        
      
      dialog.show();
      
      
        
           
    }
	 
	/**
	 * helptext is shown as given in the helpText view; besides it the dialog has only a close
	 * button.
	 */
	public static void showHelp(final Context appcontext,String helptext) {
		final Dialog dialog = new Dialog(appcontext,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.helpdialog);
        dialog.setCancelable(true);
        Button button = (Button) dialog.findViewById(R.id.ButtonCancelHelp);
        button.setOnClickListener(new android.view.View.OnClickListener() {
          public void onClick(View v)
          {
            dialog.dismiss();
          }
        });
      
        TextView helpview = (TextView) dialog.findViewById(R.id.helpText);
        helpview.setText(helptext);
        
        
      
      dialog.show();
      
      
        
           
    }
 
    /**
     * marketname is parsed as the URI to open, so callers must pass a full link, such as a market:
     * URI, not a bare app name.
     */
    public static void showPay(final Context appcontext,final String marketname) {
    	final Dialog dialog = new Dialog(appcontext,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.paydialog);
        dialog.setCancelable(true);
        Button button = (Button) dialog.findViewById(R.id.ButtonCancelPay);
        button.setOnClickListener(new android.view.View.OnClickListener() {
          public void onClick(View v)
          {
            dialog.dismiss();
          }
        });
      
        Button button2 = (Button) dialog.findViewById(R.id.ButtonMarketPay);
        button2.setOnClickListener(new android.view.View.OnClickListener() {
          public void onClick(View v)
          {
        	  // The URI is parsed when the button is tapped, not when the dialog is built.
        	  Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketname));
          	appcontext.startActivity(myIntent);
          }
        });
      
      dialog.show();
      
      
        
           
    }    
    
    /**
     * appname goes into the form as is, next to the user's own input.
     */
    public static void showFeedback(final Context appcontext,final String appname) {
        final Dialog dialog = new Dialog(appcontext,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.feedbackdialog);
        dialog.setCancelable(true);
        Button button = (Button) dialog.findViewById(R.id.ButtonFeedCancel);
        button.setOnClickListener(new android.view.View.OnClickListener() {
          public void onClick(View v)
          {
            dialog.dismiss();
          }
        });
      
        Button btnsite = (Button) dialog.findViewById(R.id.ButtonSubmit);
        btnsite.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v)
            {
            	// Views are read on the UI thread when Submit is tapped, before the worker starts,
            	// so the worker only sees the strings taken here.
            	EditText mailtext = (EditText) dialog.findViewById(R.id.textMail);
      	    	EditText commenttext = (EditText) dialog.findViewById(R.id.textComment);
      	    	RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
      	    	//check mail address? Naaaah.
      	    	
      	    	final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
      	    	// The mail field is sent unchecked and may be empty.
      	    	nameValuePairs.add(new BasicNameValuePair("mail",mailtext.getText().toString()));
      	    	nameValuePairs.add(new BasicNameValuePair("appname",appname));
      	    	nameValuePairs.add(new BasicNameValuePair("comments",commenttext.getText().toString()));
      	    	// Concatenating the float gives its decimal text: 3.5 stars become "3.5" and 4
      	    	// stars become "4.0".
      	    	nameValuePairs.add(new BasicNameValuePair("rating",ratingBar.getRating()+""));
      	    	
      	    	// The answer is awaited on a thread of its own; its toasts and the dismiss run on the UI thread.
      	    	final Handler ui = new Handler(Looper.getMainLooper());
      	    	// All failure paths share this runnable. Each post shows one toast and leaves the
      	    	// dialog open, so Submit can be tapped again.
      	    	final Runnable noConnection = new Runnable() {
      	    	    public void run() {
      	    	        Toast toast = Toast.makeText(appcontext, "No internet connection", Toast.LENGTH_SHORT);
      	    	        toast.show();
      	    	    }
      	    	};
      	    	// Each Submit tap starts its own thread and request.
      	    	new Thread(new Runnable() {
      	    	public void run() {
      	    	InputStream is = null;
      	    	String result = "";
      	    	try{
      	            HttpClient httpclient = new DefaultHttpClient();
      	            HttpPost httppost = new HttpPost("http://appmaker.example/feedbackapp.php");
      	            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
      	            HttpResponse response = httpclient.execute(httppost);
      	            HttpEntity entity = response.getEntity();
      	            is = entity.getContent();
      	            }catch(Exception e)
      	            {
      	                  ui.post(noConnection);
      	                  // Without a stream there is nothing to parse, so the worker ends here.
      	                  return;
      	            }
      	        
      	        //convert response to string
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
      	        	// After a read error, result stays empty, so the JSONObject below fails as
      	        	// well and a second toast is posted.
      	        	ui.post(noConnection);

  	      	       }
      	        try{               
      	            // The reply must be a JSON object with a string customfield. That text becomes
      	            // the toast, and only after it is shown is the dialog dismissed.
      	            JSONObject json_data = new JSONObject(result);
      	            final String message = json_data.getString("customfield");
      	            ui.post(new Runnable() {
      	            public void run() {
      	            Toast toast = Toast.makeText(appcontext, message, Toast.LENGTH_SHORT);
  				toast.show();
      	            dialog.dismiss();
      	            }
      	            });

      	        	}
      	        catch(JSONException e)
      	       			{
      	        	ui.post(noConnection);
      	       			}
      	    	}
      	    	}).start();
            	
            }
          });
      
      dialog.show();
      
      
        
           
    }
    
    /**
     * Dismisses the given dialog; nothing else happens.
     */
    public void dowork(int button, Dialog dialog,int which)
    {
    	dialog.dismiss();
    }
}
