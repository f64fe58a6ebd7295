/*
 * Drives the main screen through start-up, sign-in, its buttons, its menu and feedback, and checks
 * the preferences, started intents, toasts and server rows that result. Each test seeds
 * preferences or the facebook.* system properties before start, because the screen reads them
 * while it is created. Sign-in follows the Facebook stub, where a set facebook.id signs in at once
 * as token-<id>. Checks on server replies wait with await, because the app talks to the server off
 * the main thread.
 */
package com.evvilia.apps.ekapp2012free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import ekserver.EkServer;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
    @Test
    public void startShowsStoredScoreBannerAndSchedulesTheHourlyAlarm() {
        mPrefs.setIntPref(context(), "score", 12);
        main screen = start(main.class);

        assertEquals("\n\nScore: 12\n", text(screen, R.id.Mainmenutext));
        LinearLayout layout = (LinearLayout) screen.findViewById(R.id.mainlayout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        // The next alarm must repeat hourly, and its pending intent must carry the package name
        // plus .gpsservice as its action.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(PACKAGE + ".gpsservice", shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void firstStartSignsInPostsThePredictionsAndLoadsResultsAndFriends() throws Exception {
        // With facebook.id set, the stub's authorize stores token-100 with an expiry a day ahead,
        // so the access_expires check only needs a future time.
        System.setProperty("facebook.id", "100");
        System.setProperty("facebook.name", "Test User");
        System.setProperty("facebook.friends", "200,300");
        // A1A 2 and Winner 16 are stored before start so that the first sign-in posts them; the
        // server row names the winner field winners.
        mPrefs.setIntPref(context(), "A1A", 2);
        mPrefs.setIntPref(context(), "Winner", 16);
        main screen = start(main.class);

        assertEquals(screen.getString(R.string.sharefacebook), text(screen, R.id.facebook));
        assertEquals("token-100", mPrefs.getStringPref(context(), "access_token"));
        assertTrue(mPrefs.getLongPref(context(), "access_expires", 0) > System.currentTimeMillis());
        // The post runs in the background, so the test waits for the row for id 100 before it
        // reads the saved name and picture address.
        await(() -> EkServer.rows.containsKey("100"));
        assertEquals("Test User", mPrefs.getStringPref(context(), "facebookname"));
        assertEquals("http://graph.facebook.com/100/picture", mPrefs.getStringPref(context(), "facebookplaatje"));
        JSONObject posted = EkServer.rows.get("100");
        assertEquals(2, posted.getInt("A1A"));
        assertEquals(16, posted.getInt("winners"));
        assertEquals("Test User", posted.getString("name"));
        // The friends 200,300 are saved as ",200,300", with a comma before each id.
        await(() -> mPrefs.getStringPref(context(), "idlijst").equals(",200,300"));
        // FAnameserver reaching 16 is taken as the point where the loaded results are in place,
        // A2Aserver 4 among them.
        await(() -> mPrefs.getIntPref(context(), "FAnameserver", 0) == 16);
        assertEquals(4, mPrefs.getIntPref(context(), "A2Aserver", 0));
    }

    @Test
    public void firstStartWithoutAccountStaysSignedOutUntilTheLoginButton() throws Exception {
        // No account is expected here, so sign-in cancels: the button keeps its login label,
        // firsttime is still set to 1 and facebookid falls back to default.
        main screen = start(main.class);

        assertEquals("Facebook Login", text(screen, R.id.facebook));
        assertEquals(1, mPrefs.getIntPref(context(), "firsttime", 0));
        assertEquals("default", mPrefs.getStringPref(context(), "facebookid"));
        // The properties are set only now, so this shows that the button itself signs in: the
        // label changes at once and the id is saved later.
        System.setProperty("facebook.id", "500");
        System.setProperty("facebook.name", "Late Fan");
        screen.findViewById(R.id.facebook).performClick();
        assertEquals(screen.getString(R.string.sharefacebook), text(screen, R.id.facebook));
        await(() -> mPrefs.getStringPref(context(), "facebookid").equals("500"));
    }

    @Test
    public void storedTokenSignsInLoadsOwnRowAndShareToasts() throws Exception {
        System.setProperty("facebook.id", "200");
        // A token valid for another minute, with a matching stored id, needs no new sign-in, and
        // the screen loads its own row: Winner 16, score 14, Sended 1.
        mPrefs.setStringPref(context(), "access_token", "token-200");
        mPrefs.setLongPref(context(), "access_expires", System.currentTimeMillis() + 60000);
        mPrefs.setStringPref(context(), "facebookid", "200");
        main screen = start(main.class);

        assertEquals(screen.getString(R.string.sharefacebook), text(screen, R.id.facebook));
        await(() -> mPrefs.getIntPref(context(), "Winner", 0) == 16);
        assertEquals(14, mPrefs.getIntPref(context(), "score", 0));
        assertEquals(1, mPrefs.getIntPref(context(), "Sended", 0));
        // When signed in, the same button shares, and the stub's dialog completes at once, so the
        // toast follows the click directly.
        screen.findViewById(R.id.facebook).performClick();
        assertEquals("Wall post made, thank you!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenAsksForSignInAgain() {
        mPrefs.setIntPref(context(), "firsttime", 1);
        mPrefs.setStringPref(context(), "access_token", "token-200");
        // An expiry one second in the past fails the session check, so sign-in is offered again
        // even though firsttime is already 1.
        mPrefs.setLongPref(context(), "access_expires", System.currentTimeMillis() - 1000);
        main screen = start(main.class);

        assertEquals("Facebook Login", text(screen, R.id.facebook));
    }

    @Test
    public void buttonsStartWhatTheyName() {
        main screen = start(main.class);

        assertEquals("http://www.ekpool.example/ek/", click(screen, R.id.buttonSite).getDataString());
        assertEquals("http://www.ekpool.example/ek/", click(screen, R.id.voetbal).getDataString());
        assertEquals("market://details?id=com.evvilia.apps.ekapp2012", click(screen, R.id.buttonBUY).getDataString());
        assertEquals(PACKAGE + ".gametable", click(screen, R.id.Buttongametable).getComponent().getClassName());
        assertEquals(PACKAGE + ".tweetlist", click(screen, R.id.twitterintent).getComponent().getClassName());
        assertEquals(PACKAGE + ".facebookscore", click(screen, R.id.Buttonscore).getComponent().getClassName());
        assertEquals(PACKAGE + ".statistics", click(screen, R.id.statisticsbutton).getComponent().getClassName());
        // The matches button resets landSearch to -1 whatever it held. The test sets 3 first to
        // prove the reset.
        mPrefs.setIntPref(context(), "landSearch", 3);
        assertEquals(PACKAGE + ".pastResultsDetails", click(screen, R.id.buttonMatches).getComponent().getClassName());
        assertEquals(-1, mPrefs.getIntPref(context(), "landSearch", 0));
    }

    @Test
    public void menuExitsAndShowsDeveloperAndFeedbackDialogs() throws Exception {
        main screen = start(main.class);

        shadowOf(screen).clickMenuItem(R.id.developer);
        Dialog about = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.ButtonSite).performClick();
        assertEquals("http://appmaker.example/", shadowOf(screen).getNextStartedActivity().getDataString());
        about.findViewById(R.id.ButtonApps).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        about.findViewById(R.id.ButtonCancel).performClick();
        assertTrue(!about.isShowing());

        shadowOf(screen).clickMenuItem(R.id.feedback);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.textMail)).setText("fan@example.com");
        ((EditText) feedback.findViewById(R.id.textComment)).setText("Great");
        feedback.findViewById(R.id.ButtonSubmit).performClick();
        await(() -> "Thank you for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fan@example.com", EkServer.feedback.get(EkServer.feedback.size() - 1).get("mail"));
        assertEquals("EK 2012", EkServer.feedback.get(EkServer.feedback.size() - 1).get("appname"));
        assertTrue(!feedback.isShowing());

        shadowOf(screen).clickMenuItem(R.id.exit);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackWaitsForTheServerOffTheScreenAndAGoneServerSaysNoInternet() throws Exception {
        main screen = start(main.class);
        // The first submit goes to the live server and leaves exactly one toast, so the next step
        // can count toasts.
        customDialog.showFeedback(screen, "EK 2012");
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonSubmit).performClick();
        await(() -> "Thank you for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
        ServerSocket silent = silentServer();
        try {
            customDialog.showFeedback(screen, "EK 2012");
            Dialog feedback = ShadowDialog.getLatestDialog();
            // While the silent socket is open the request gets no answer, yet the toast count
            // stays 1 after the click, which shows that the screen does not wait on the reply.
            feedback.findViewById(R.id.ButtonSubmit).performClick();
            assertEquals(1, ShadowToast.shownToastCount());
            // Closing the socket makes the pending request fail. This is reported as no internet,
            // and the dialog stays open.
            silent.close();
            await(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(feedback.isShowing());
        } finally {
            // The close is repeated in case an assertion failed first; a second close of a
            // ServerSocket does nothing. EkServer.start brings the server back for later tests.
            silent.close();
            EkServer.start();
        }
    }
}
