/*
 * Refreshes the stored score once for each start. With no account it stops at once. Otherwise a
 * background thread posts the account id to the server, stores the "score" of the JSON answer as
 * an int preference and stops the service with that start's id.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The hourly refresh that main and gpsbroadcast schedule: reads the signed-in user's score from
 * the server the way main's StartServerSync does, then stops itself.
 */
public class gpsservice extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound, so no binder is offered.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String faceid = mPrefs.getStringPref(this, "facebookid");
		// "default" is what is read when no account is stored, as GpsTest shows; nothing is sent
		// then.
		if (faceid.equals("default")) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			public void run() {
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("pass", "YOUR_SERVER_PASS"));
				nameValuePairs.add(new BasicNameValuePair("facebook", faceid));
				try {
					HttpPost httppost = new HttpPost("http://www.ekpool.example/ek/score.php");
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					String result = new DefaultHttpClient().execute(httppost, new BasicResponseHandler());
					// An answer that is not JSON, or that lacks an integer score, throws, and the
					// score stored before stays.
					mPrefs.setIntPref(gpsservice.this, "score", new JSONObject(result).getInt("score"));
				} catch (Exception e) {
					Log.e("log_tag", "Error refreshing the score " + e.toString());
				}
				// Runs after success and failure alike; stopSelf(startId) stops the service only
				// if no later start has arrived since.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}
