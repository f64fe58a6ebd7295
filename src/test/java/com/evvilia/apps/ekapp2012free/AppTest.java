package com.evvilia.apps.ekapp2012free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ekserver.EkServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the screen tests: the replacement server runs and nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PACKAGE = "com.evvilia.apps.ekapp2012free";

    @Before
    public void startServer() throws Exception {
        EkServer.start();
        main.facebook.setAccessToken(null);
        main.facebook.setAccessExpires(0);
    }

    @After
    public void signOut() {
        System.clearProperty("facebook.id");
        System.clearProperty("facebook.name");
        System.clearProperty("facebook.friends");
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks the view and returns the intent of the activity it started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every TextView under root, EditTexts and Buttons included, top to bottom. */
    static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<TextView>();
        if (root instanceof TextView)
            found.add((TextView) root);
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return found;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for background work until the condition holds, running the main looper meanwhile. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue("timed out", condition.call());
    }

    /**
     * Stops the replacement server and takes its port with one that accepts connections and never
     * answers, until the returned socket is closed; a timer closes it after ten seconds, so that
     * a screen that waits for the answer on the main thread gets its error then.
     */
    static ServerSocket silentServer() throws Exception {
        EkServer.stop();
        final ServerSocket silent = new ServerSocket(80);
        new Timer(true).schedule(new TimerTask() {
            public void run() {
                try {
                    silent.close();
                } catch (Exception e) {
                }
            }
        }, 10000);
        return silent;
    }

    static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
