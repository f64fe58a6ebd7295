// Stand-in for the Facebook SDK's asynchronous request runner (a sign-in service, not rebuilt
// here): it makes the Facebook stand-in's request on a thread of its own.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    private final Facebook facebook;

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(final String graphPath, Bundle parameters, final RequestListener listener) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    listener.onComplete(facebook.request(graphPath), null);
                } catch (IOException e) {
                    listener.onIOException(e, null);
                }
            }
        }).start();
    }
}
