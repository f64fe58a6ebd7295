// Stand-in for the Facebook SDK session (a sign-in service, not rebuilt here). It signs in the
// account named by the system properties facebook.id and facebook.name, whose friends are the
// comma list in facebook.friends, and answers the Graph requests the app makes from them.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
    private String accessToken;
    private long accessExpires;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public Facebook(String appId) {
    }

    /**
     * Signs in at once from facebook.id with a one-day expiry, or cancels when it is unset. The
     * SDK instead opens a sign-in dialog and reports the result later.
     */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        String id = System.getProperty("facebook.id");
        if (id == null) {
            listener.onCancel();
            return;
        }
        accessToken = "token-" + id;
        accessExpires = System.currentTimeMillis() + 24 * 3600 * 1000L;
        listener.onComplete(new Bundle());
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Answers without a network call, unlike the SDK, which fetches the Graph path over HTTP.
     */
    public String request(String graphPath) throws MalformedURLException, IOException {
        try {
            if (!isSessionValid()) {
                return new JSONObject().put("error", new JSONObject().put("message", "no valid session")).toString();
            }
            if (graphPath.equals("me/friends")) {
                JSONArray data = new JSONArray();
                for (String friend : System.getProperty("facebook.friends", "").split(",")) {
                    if (!friend.isEmpty()) {
                        data.put(new JSONObject().put("id", friend));
                    }
                }
                return new JSONObject().put("data", data).toString();
            }
            return new JSONObject().put("id", System.getProperty("facebook.id")).put("name", System.getProperty("facebook.name")).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        Bundle values = new Bundle();
        values.putString("post_id", System.getProperty("facebook.id") + "_" + System.currentTimeMillis());
        listener.onComplete(values);
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }
}
