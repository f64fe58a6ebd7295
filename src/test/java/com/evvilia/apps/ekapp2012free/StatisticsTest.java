/*
 * Checks the statistics menu and the screens it opens: the score heading and ad banner, which
 * buttons start a screen and which show the pay dialog, back handling, the options menu, the
 * sixteen-panel screens, the country pickers and the help dialog. The panel helper joins a scroll
 * view's texts in order, so a single string comparison covers a whole panel.
 */
package com.evvilia.apps.ekapp2012free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StatisticsTest extends AppTest {
    @Test
    public void showsScoreAndBannerAndOpensTheFreeScreens() {
        mPrefs.setIntPref(context(), "score", 7);
        statistics screen = start(statistics.class);

        // Score 7 gives "\n\nScore: 7\n", the same heading format as on the main screen.
        assertEquals("\n\nScore: 7\n", text(screen, R.id.statsmenutext));
        LinearLayout layout = (LinearLayout) screen.findViewById(R.id.statlayout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        assertEquals(PACKAGE + ".teams", click(screen, R.id.buttonteams).getComponent().getClassName());
        assertEquals(PACKAGE + ".Refferees", click(screen, R.id.refs).getComponent().getClassName());
        assertEquals(PACKAGE + ".stadiums", click(screen, R.id.stad).getComponent().getClassName());
        // players and cards are called directly, because their buttons show the pay dialog; the
        // methods themselves still start the screens.
        screen.players();
        assertEquals(PACKAGE + ".Players", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.cards();
        assertEquals(PACKAGE + ".Cards", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidScreensShowThePayDialog() {
        statistics screen = start(statistics.class);

        for (int button : new int[] {R.id.buttonplayers, R.id.cardsbutton, R.id.pastres}) {
            // click gives null for these buttons because they start no screen and show only the
            // pay dialog.
            assertEquals(null, click(screen, button));
            Dialog pay = ShadowDialog.getLatestDialog();
            assertTrue(pay.isShowing());
            // In each of the three pay dialogs the market button opens the paid app's store page
            // and Cancel dismisses the dialog.
            pay.findViewById(R.id.ButtonMarketPay).performClick();
            assertEquals("market://details?id=com.evvilia.apps.ekapp2012", shadowOf(screen).getNextStartedActivity().getDataString());
            pay.findViewById(R.id.ButtonCancelPay).performClick();
            assertFalse(pay.isShowing());
        }
    }

    @Test
    public void backButtonAndBackKeyClose() {
        statistics screen = start(statistics.class);
        screen.findViewById(R.id.terugstats).performClick();
        assertTrue(screen.isFinishing());

        screen = start(statistics.class);
        // A menu key release must leave the screen open; only back returns true from onKeyUp and
        // finishes it.
        screen.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(screen.isFinishing());
        assertTrue(screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuShowsTheDialogsAndExits() {
        statistics screen = start(statistics.class);
        shadowOf(screen).clickMenuItem(R.id.developer);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ButtonApps) != null);
        shadowOf(screen).clickMenuItem(R.id.feedback);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ButtonSubmit) != null);
        shadowOf(screen).clickMenuItem(R.id.exit);
        assertTrue(screen.isFinishing());
    }

    /** The texts of the panel in ScrollView id, top to bottom. */
    private static String panel(Activity screen, int id) {
        StringBuilder texts = new StringBuilder();
        for (TextView text : texts(screen.findViewById(id)))
            texts.append(text.getText()).append('|');
        return texts.toString();
    }

    @Test
    public void cardsRefereesAndTeamsShowSixteenPanels() {
        Activity cards = start(Cards.class);
        // s0 and s15 are the first and last of the sixteen panels, so checking both ends catches a
        // shifted or missing panel.
        assertEquals("Spain|Yellow cards: |Red cards: |0|0|", panel(cards, R.id.s0));
        assertEquals("Poland|Yellow cards: |Red cards: |0|0|", panel(cards, R.id.s15));

        Activity referees = start(CopyOfRefferees.class);
        // Referee panels run from ref1 to ref16, each holding a name, a nationality and a link
        // address.
        assertEquals("Name: |C\u00fcneyt \u04aaakir|Nationality: |Turkey|http://blog.example/2011/10/rakibimizi-tanyalm-cuneyt-cakr.html|", panel(referees, R.id.ref1));
        assertEquals("Name: |Viktor Shvetsov|Nationality: |Ukraine|http://ukraine2012.gov.ua/en/comments/51039/|", panel(referees, R.id.ref16));

        Activity teams = start(teams.class);
        assertEquals("Spain|Vicente del Bosque|Photo: placeholder|", panel(teams, R.id.s0));
        assertEquals("Germany|Joachim L\u00f6w|Photo: placeholder|", panel(teams, R.id.s2));
        assertEquals("Poland|Franciszek Smuda|Photo: placeholder|", panel(teams, R.id.s15));
    }

    @Test
    public void countryPickersStoreTheCodeAndOpenTheirDetails() {
        Activity players = start(Players.class);
        // Each picker stores a country code in landSearch before it opens details: Poland 1, Spain
        // 16, Croatia 11, Sweden 15. The second click in each pair shows that a later pick
        // overwrites the code.
        assertEquals(PACKAGE + ".PlayersDetails", click(players, R.id.playerPoland).getComponent().getClassName());
        assertEquals(1, mPrefs.getIntPref(context(), "landSearch", 0));
        click(players, R.id.playerSpain);
        assertEquals(16, mPrefs.getIntPref(context(), "landSearch", 0));

        Activity past = start(pastResults.class);
        assertEquals(PACKAGE + ".pastResultsDetails", click(past, R.id.playerCroatia).getComponent().getClassName());
        assertEquals(11, mPrefs.getIntPref(context(), "landSearch", 0));
        click(past, R.id.playerSweden);
        assertEquals(15, mPrefs.getIntPref(context(), "landSearch", 0));
    }

    @Test
    public void helpDialogShowsItsText() {
        Activity screen = start(statistics.class);
        customDialog.showHelp(screen, "How the pool works");
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("How the pool works", ((TextView) help.findViewById(R.id.helpText)).getText().toString());
        help.findViewById(R.id.ButtonCancelHelp).performClick();
        assertFalse(help.isShowing());
    }
}
