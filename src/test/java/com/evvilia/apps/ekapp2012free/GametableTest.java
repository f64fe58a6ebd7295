/*
 * Drives the gametable screen in Robolectric: group buttons filling the quarter-final names,
 * knock-out scores deciding later names, saving and posting through main, the empty-field warning,
 * loading and reset, and the menu. Typing into a knock-out field fires the screen's text watcher,
 * so those names update without any button.
 */
package com.evvilia.apps.ekapp2012free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import ekserver.EkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GametableTest extends AppTest {
    private static void type(Activity screen, int field, int goals) {
        ((EditText) screen.findViewById(field)).setText("" + goals);
    }

    private static void typeEverywhere(Activity screen, String text) {
        // texts returns buttons and labels as well, so only the EditTexts get the text.
        for (TextView field : texts(screen.getWindow().getDecorView()))
            if (field instanceof EditText)
                field.setText(text);
    }

    /** Group A with Poland and Greece level on points, Greece ahead on goal difference. */
    private static void groupA(Activity screen) {
        // Poland draws, wins 1-0 and draws for 5 points and difference +1. Greece draws, wins 3-0
        // and draws for 5 points and +3. Russia and Czech get 2 each, so Greece wins on goal
        // difference.
        type(screen, R.id.poland_greece_poland, 1);
        type(screen, R.id.poland_greece_greece, 1);
        type(screen, R.id.russia_czech_russia, 0);
        type(screen, R.id.russia_czech_czech, 0);
        type(screen, R.id.greece_czech_greece, 3);
        type(screen, R.id.greece_czech_czech, 0);
        type(screen, R.id.poland_russia_poland, 1);
        type(screen, R.id.poland_russia_russia, 0);
        type(screen, R.id.greece_russia_greece, 0);
        type(screen, R.id.greece_russia_russia, 0);
        type(screen, R.id.czech_poland_czech, 0);
        type(screen, R.id.czech_poland_poland, 0);
    }

    @Test
    public void groupScoresGiveTheQuarterFinalNamesWithTiesOnGoalDifference() {
        Activity screen = start(gametable.class);
        groupA(screen);
        screen.findViewById(R.id.buttonpoulea).performClick();

        assertEquals("Greece", text(screen, R.id.winner_poule_a_name));
        assertEquals("Poland", text(screen, R.id.second_poule_a_name));
        assertEquals("Unknown", text(screen, R.id.winner_poule_b_name));

        // This also sets group A to 0-0 everywhere, but its names stay because button A is not
        // pressed again.
        typeEverywhere(screen, "0");
        type(screen, R.id.denmark_germany_germany, 1);
        type(screen, R.id.croatia_spain_croatia, 1);
        type(screen, R.id.england_ukraine_ukraine, 2);
        // Germany beats Denmark 1-0 for 5 points. Netherlands and Portugal tie fully on 3, and
        // Arrays.sort on objects is stable, so the starting order Netherlands, Denmark, Germany,
        // Portugal puts Netherlands second. Italy and France come second in C and D the same way.
        screen.findViewById(R.id.buttonpouleb).performClick();
        screen.findViewById(R.id.buttonpoulec).performClick();
        screen.findViewById(R.id.buttonpouled).performClick();
        assertEquals("Germany", text(screen, R.id.winner_poule_b_name));
        assertEquals("Netherlands", text(screen, R.id.second_poule_b_name));
        assertEquals("Croatia", text(screen, R.id.winner_poule_c_name));
        assertEquals("Italy", text(screen, R.id.second_poule_c_name));
        assertEquals("Ukraine", text(screen, R.id.winner_poule_d_name));
        assertEquals("France", text(screen, R.id.second_poule_d_name));
    }

    @Test
    public void levelKnockOutScoreLeavesTheNextNameUnknown() {
        Activity screen = start(gametable.class);
        groupA(screen);
        screen.findViewById(R.id.buttonpoulea).performClick();
        // Greece meets place 1, still unknown; once that side also has 1, the score is level and
        // SQA stays unknown.
        type(screen, R.id.winner_poule_a, 1);
        type(screen, R.id.second_poule_b, 1);
        assertEquals("Unknown", text(screen, R.id.winner_quarter_1_name));

        type(screen, R.id.winner_poule_a, 2);
        assertEquals("Greece", text(screen, R.id.winner_quarter_1_name));
        // Pair 4 sets SQA, Greece, 0 against SQC 1, whose team is unknown: the unknown side goes
        // on to FA and Greece drops to loser place 14.
        type(screen, R.id.winner_quarter_1, 0);
        type(screen, R.id.winner_quarter_3, 1);
        assertEquals("Unknown", text(screen, R.id.winner_semi_1_name));
        assertEquals("Greece", text(screen, R.id.loser_semi_1_name));
    }

    @Test
    public void saveStoresThePredictionsAndSignInPostsThem() throws Exception {
        Activity screen = start(gametable.class);
        typeEverywhere(screen, "0");
        groupA(screen);
        screen.findViewById(R.id.buttonpoulea).performClick();
        // 2-0 at QWA sends Greece to SQA, 1-0 there sends it to FA, and 3-0 in the FA-FB pair, the
        // final, makes Greece, code 2, the winner.
        type(screen, R.id.winner_poule_a, 2);
        type(screen, R.id.winner_quarter_1, 1);
        type(screen, R.id.winner_semi_1, 3);
        screen.findViewById(R.id.buttonSave).performClick();

        // A3A is Greece's score against Czech, the third match of group A.
        assertEquals(3, mPrefs.getIntPref(context(), "A3A", -1));
        assertEquals(2, mPrefs.getIntPref(context(), "QWA", -1));
        assertEquals(2, mPrefs.getIntPref(context(), "QWAname", -1));
        assertEquals(1, mPrefs.getIntPref(context(), "QSAname", -1));
        assertEquals(2, mPrefs.getIntPref(context(), "FAname", -1));
        assertEquals(2, mPrefs.getIntPref(context(), "Winner", -1));

        // With an account id and name set as system properties, starting main posts the stored
        // predictions to the replacement server under that id, carrying Winner as winners.
        System.setProperty("facebook.id", "400");
        System.setProperty("facebook.name", "Pool Player");
        start(main.class);
        await(() -> EkServer.rows.containsKey("400"));
        JSONObject posted = EkServer.rows.get("400");
        assertEquals(3, posted.getInt("A3A"));
        assertEquals(2, posted.getInt("QWAname"));
        assertEquals(2, posted.getInt("winners"));
    }

    @Test
    public void anEmptyFieldWarnsAndStoresNothing() {
        Activity screen = start(gametable.class);
        typeEverywhere(screen, "1");
        type(screen, R.id.poland_greece_poland, 4);
        ((EditText) screen.findViewById(R.id.loser_semi_2)).setText("");
        screen.findViewById(R.id.buttonSave).performClick();

        assertEquals(screen.getString(R.string.fieldwarning), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, mPrefs.getIntPref(context(), "A1A", -1));
        assertEquals(-1, mPrefs.getIntPref(context(), "Winner", -1));
    }

    @Test
    public void openingFillsTheStoredPredictionsAndResetEmptiesThem() {
        // D6B is Ukraine's score against England, SFB is the second loser-of-semi place, and 7 is
        // Germany.
        mPrefs.setIntPref(context(), "D6B", 2);
        mPrefs.setIntPref(context(), "SFB", 1);
        mPrefs.setIntPref(context(), "SFBname", 7);
        Activity screen = start(gametable.class);

        assertEquals("2", text(screen, R.id.england_ukraine_ukraine));
        assertEquals("1", text(screen, R.id.loser_semi_2));
        // The stored name survives opening because the screen fills the fields before it adds the
        // watcher that would work the names out again.
        assertEquals("Germany", text(screen, R.id.loser_semi_2_name));
        assertEquals("", text(screen, R.id.poland_greece_poland));
        screen.findViewById(R.id.buttonReset).performClick();
        assertEquals("", text(screen, R.id.england_ukraine_ukraine));
        assertEquals("Unknown", text(screen, R.id.loser_semi_2_name));
    }

    @Test
    public void menuShowsTheHelpAndGoesBack() {
        Activity screen = start(gametable.class);
        Menu menu = new RoboMenu(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));

        assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.gametablehelp)));
        assertEquals(screen.getString(R.string.helptext), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.helpText));
        assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.gametableback)));
        assertTrue(screen.isFinishing());
    }
}
