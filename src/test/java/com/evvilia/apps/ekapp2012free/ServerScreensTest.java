/*
 * Opens each list screen that fills itself from the test server and checks row counts, row texts,
 * flags, banners and the address a row tap opens. The helpers wait until the screen sets its
 * adapter, build rows with that adapter and tap them, so each check runs on the screen's own row
 * views. The last tests cover the image loader, which matches images to views by tag, and screens
 * that must open while the server is silent and end up empty once it is gone.
 */
package com.evvilia.apps.ekapp2012free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import ekserver.EkServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServerScreensTest extends AppTest {
    /** The screen's list, once the screen has filled it from the server's answer. */
    private static ListView list(final Activity screen) throws Exception {
        // The adapter is set only after the server answers off the main thread, so the list is
        // looked up again once the adapter is non-null.
        await(() -> ((ListView) screen.findViewById(R.id.ListViewId)).getAdapter() != null);
        return (ListView) screen.findViewById(R.id.ListViewId);
    }

    /** Row position of the screen's list, made by the screen's own adapter. */
    private static View row(Activity screen, int position) throws Exception {
        // A null convertView makes the adapter build a fresh row instead of reusing one.
        return list(screen).getAdapter().getView(position, null, list(screen));
    }

    /** Taps the row and returns the address that the screen opened. */
    private static String tap(Activity screen, int position) throws Exception {
        list(screen).performItemClick(row(screen, position), position, position);
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void refereesListAndATapOpensTheLink() throws Exception {
        Activity screen = start(Refferees.class);

        assertEquals(3, list(screen).getAdapter().getCount());
        View first = row(screen, 0);
        assertEquals("Howard Webb", text(first, R.id.usernameref));
        // Country and counts go on separate lines: England, 0 red, 9 yellow and 3 matches.
        assertEquals("England\nRed cards: 0\nYellow cards: 9\nMatches: 3", text(first, R.id.messageref));
        // Row 1's link stays percent-encoded, as served.
        assertEquals("http://en.wikipedia.org/wiki/Pedro_Proen%C3%A7a", tap(screen, 1));
    }

    @Test
    public void stadiumsList() throws Exception {
        Activity screen = start(stadiums.class);

        assertEquals(3, list(screen).getAdapter().getCount());
        View last = row(screen, 2);
        assertEquals("Olympic Stadium", text(last, R.id.username));
        // Here a newline follows "Matches: ", so match 5 reads "Matches: \n5".
        assertEquals("Kyiv\nCapacity: 70050\nMatches: \n5", text(last, R.id.message));
    }

    @Test
    public void matchesListEveryGameAndACountryItsOwnWithFlags() throws Exception {
        main home = start(main.class);
        // The matches button sets landSearch to -1, so the details screen lists all 5 games.
        home.findViewById(R.id.buttonMatches).performClick();
        Activity all = start(pastResultsDetails.class);
        assertEquals(5, list(all).getAdapter().getCount());

        Activity picker = start(pastResults.class);
        // Picking Spain stores its code before the details screen starts. This narrows the list to
        // Spain's 2 games and sets the Spanish banner on the heading.
        picker.findViewById(R.id.playerSpain).performClick();
        Activity spain = start(pastResultsDetails.class);
        ListAdapter games = list(spain).getAdapter();
        assertEquals(2, games.getCount());
        assertEquals(R.drawable.bannersp, shadowOf(spain.findViewById(R.id.twittermaintext).getBackground()).getCreatedFromResId());
        View game = row(spain, 1);
        assertEquals("2008", text(game, R.id.gameyear));
        assertEquals("0 - 0", text(game, R.id.gamescore));
        // Row 1, the 2008 goalless game, shows the Spain and Italy flags in its two image views.
        assertEquals(R.drawable.spain_icon, shadowOf(((ImageView) game.findViewById(R.id.avatarland1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.italy_icon, shadowOf(((ImageView) game.findViewById(R.id.avatarland2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playersOfTheTappedCountryAndATapOpensTheLink() throws Exception {
        Activity picker = start(Players.class);
        picker.findViewById(R.id.playerSpain).performClick();
        Activity screen = start(PlayersDetails.class);

        assertEquals(2, list(screen).getAdapter().getCount());
        View first = row(screen, 0);
        // On this screen the shirt number takes the name field, and the player's details follow on
        // separate lines.
        assertEquals("7", text(first, R.id.usernameref));
        assertEquals("David Villa\nPosition: Forward\nGoals this season: 5\nAge: 30\nClub: Barcelona\nFormer clubs: Valencia\nPrizes: World Cup 2010", text(first, R.id.messageref));
        assertEquals(R.drawable.bannersp, shadowOf(screen.findViewById(R.id.twittermaintext).getBackground()).getCreatedFromResId());
        assertEquals("http://en.wikipedia.org/wiki/Xavi", tap(screen, 1));
    }

    @Test
    public void friendsScoresAndATapOpensTheProfile() throws Exception {
        mPrefs.setIntPref(context(), "score", 3);
        System.setProperty("facebook.id", "100");
        System.setProperty("facebook.friends", "200,300,999");
        // The shared session gets a token directly, so the screen can ask for friends without
        // signing in.
        main.facebook.setAccessToken("token-100");
        Activity screen = start(facebookscore.class);

        assertEquals("\n\nScore: 3\n", text(screen, R.id.twittermaintext));
        assertEquals(2, list(screen).getAdapter().getCount());
        // Three ids are saved as ",200,300,999", but only two rows appear, so id 999 gets no row.
        assertEquals(",200,300,999", mPrefs.getStringPref(context(), "idlijst"));
        View first = row(screen, 0);
        assertEquals("14", text(first, R.id.username));
        assertEquals("Anna", text(first, R.id.message));
        // Row 1 opens a profile address built from that friend's id, 300.
        assertEquals("http://www.facebook.com/profile.php?id=300", tap(screen, 1));
    }

    @Test
    public void tweetsOnTheTermAndATapOpensTheTweetersPage() throws Exception {
        main home = start(main.class);
        assertEquals(PACKAGE + ".tweetlist", click(home, R.id.twitterintent).getComponent().getClassName());
        Activity screen = start(tweetlist.class);

        assertEquals(2, list(screen).getAdapter().getCount());
        View first = row(screen, 0);
        assertEquals("footballfan", text(first, R.id.username));
        assertEquals("Can't wait for #euro2012 to start in Warsaw!", text(first, R.id.message));
        assertEquals("http://twitter.com/orangefan", tap(screen, 1));
    }

    @Test
    public void aRowShowsTheImageServedForItAndNoOtherRowsImage() throws Exception {
        Activity screen = start(stadiums.class);
        ImageView recycled = new ImageView(screen);
        // The tag on this view names a different address from the one requested, so the stadium
        // image must not be set on it, just as with a reused row.
        recycled.setTag("http://ekresults.example/img/player.png");
        new ImageManager(screen).displayImage("http://ekresults.example/img/stadium.png", screen, recycled);
        ImageView missing = new ImageView(screen);
        // The server has no image for this address, so the view must stay empty.
        missing.setTag("http://ekresults.example/img/none.png");
        new ImageManager(screen).displayImage("http://ekresults.example/img/none.png", screen, missing);
        final ImageView image = (ImageView) row(screen, 0).findViewById(R.id.avatar);

        await(() -> image.getDrawable() != null);
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        // The sleep and the main-looper run let any late delivery land before the two views are
        // checked as empty.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recycled.getDrawable());
        assertNull(missing.getDrawable());
    }

    @Test
    public void listsOpenBeforeTheServerAnswersAndStayEmptyWithoutIt() throws Exception {
        // landSearch 16 and idlijst ",200" give the country and friends screens something to
        // request.
        mPrefs.setIntPref(context(), "landSearch", 16);
        mPrefs.setStringPref(context(), "idlijst", ",200");
        ServerSocket silent = silentServer();
        try {
            List<Activity> screens = new ArrayList<Activity>();
            for (Class<? extends Activity> screen : Arrays.asList(Refferees.class, stadiums.class, pastResultsDetails.class, PlayersDetails.class, facebookscore.class, tweetlist.class))
                screens.add(start(screen));
            // While the silent socket is open, every screen has started but none shows a toast or
            // sets a list.
            assertNull(ShadowToast.getLatestToast());
            for (Activity screen : screens)
                assertNull(((ListView) screen.findViewById(R.id.ListViewId)).getAdapter());
            silent.close();
            // Once the socket is closed every request fails: each list gets an empty adapter and
            // the no-internet toast appears.
            for (Activity screen : screens)
                assertEquals(0, list(screen).getAdapter().getCount());
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        } finally {
            silent.close();
            EkServer.start();
        }
    }
}
