package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The predictions: the group scores, the group tables and the knock-out rounds, stored in mPrefs
 * under the keys that main sends to the server. Countries are the codes of Players: 1 Poland ...
 * 16 Spain, 0 unknown.
 */
public class gametable extends Activity {
	private int[] landen={R.string.unknown,R.string.landPoland,R.string.landGreece,R.string.landRussia,R.string.landCzech,R.string.landNetherlands,R.string.landDenmark,R.string.landGermany,R.string.landPortugal,R.string.landItaly,R.string.landIreland,R.string.landCroatia,R.string.landFrance,R.string.landEngland,R.string.landUkraine,R.string.landSweden,R.string.landSpain};
	/**
	 * groupKeys, groupFields and groupTeams are parallel: a match's key (its scores are key+"A"
	 * and key+"B"), the fields of its first and second team and those two countries. Each group
	 * is six matches, and its first two hold all four teams.
	 */
	private String[] groupKeys={"A1","A2","A3","A4","A5","A6","B1","B2","B3","B4","B5","B6","C1","C2","C3","C4","C5","C6","D1","D2","D3","D4","D5","D6"};
	private int[][] groupFields={{R.id.poland_greece_poland,R.id.poland_greece_greece},{R.id.russia_czech_russia,R.id.russia_czech_czech},{R.id.greece_czech_greece,R.id.greece_czech_czech},{R.id.poland_russia_poland,R.id.poland_russia_russia},{R.id.greece_russia_greece,R.id.greece_russia_russia},{R.id.czech_poland_czech,R.id.czech_poland_poland},
			{R.id.netherlands_denmark_netherlands,R.id.netherlands_denmark_denmark},{R.id.germany_portugal_germany,R.id.germany_portugal_portugal},{R.id.denmark_portugal_denmark,R.id.denmark_portugal_portugal},{R.id.netherlands_germany_netherlands,R.id.netherlands_germany_germany},{R.id.portugal_netherlands_portugal,R.id.portugal_netherlands_netherlands},{R.id.denmark_germany_denmark,R.id.denmark_germany_germany},
			{R.id.spain_italy_spain,R.id.spain_italy_italy},{R.id.ireland_croatia_ireland,R.id.ireland_croatia_croatia},{R.id.italy_croatia_italy,R.id.italy_croatia_croatia},{R.id.spain_ireland_spain,R.id.spain_ireland_ireland},{R.id.croatia_spain_croatia,R.id.croatia_spain_spain},{R.id.italy_ireland_italy,R.id.italy_ireland_ireland},
			{R.id.france_england_france,R.id.france_england_england},{R.id.ukraine_sweden_ukraine,R.id.ukraine_sweden_sweden},{R.id.ukraine_france_ukraine,R.id.ukraine_france_france},{R.id.sweden_england_sweden,R.id.sweden_england_england},{R.id.sweden_france_sweden,R.id.sweden_france_france},{R.id.england_ukraine_england,R.id.england_ukraine_ukraine}};
	private int[][] groupTeams={{1,2},{3,4},{2,4},{1,3},{2,3},{4,1},{5,6},{7,8},{6,8},{5,7},{8,5},{6,7},{16,9},{10,11},{9,11},{16,10},{11,16},{9,10},{12,13},{14,15},{14,12},{15,13},{15,12},{13,14}};
	/** The quarter-final places that each group's winner and runner-up take, as indexes of koKeys. */
	private int[][] groupPlaces={{0,3},{2,1},{4,7},{6,5}};
	/**
	 * The knock-out places in the pairs that meet: QWA v QSB ... SFA v SFB. koKeys, koFields and
	 * koNames are parallel; the winner of pair p goes on to place next[p], and the loser of the
	 * semi-finals (pairs 4 and 5) to place 10 + p. The final, pair 6, gives Winner.
	 */
	private String[] koKeys={"QWA","QSB","QWB","QSA","QWC","QSD","QWD","QSC","SQA","SQC","SQB","SQD","FA","FB","SFA","SFB"};
	private int[] koFields={R.id.winner_poule_a,R.id.second_poule_b,R.id.winner_poule_b,R.id.second_poule_a,R.id.winner_poule_c,R.id.second_poule_d,R.id.winner_poule_d,R.id.second_poule_c,R.id.winner_quarter_1,R.id.winner_quarter_3,R.id.winner_quarter_2,R.id.winner_quarter_4,R.id.winner_semi_1,R.id.winner_semi_2,R.id.loser_semi_1,R.id.loser_semi_2};
	private int[] koNames={R.id.winner_poule_a_name,R.id.second_poule_b_name,R.id.winner_poule_b_name,R.id.second_poule_a_name,R.id.winner_poule_c_name,R.id.second_poule_d_name,R.id.winner_poule_d_name,R.id.second_poule_c_name,R.id.winner_quarter_1_name,R.id.winner_quarter_3_name,R.id.winner_quarter_2_name,R.id.winner_quarter_4_name,R.id.winner_semi_1_name,R.id.winner_semi_2_name,R.id.loser_semi_1_name,R.id.loser_semi_2_name};
	private int[] next={8,10,9,11,12,13};
	private int[] koTeams=new int[16];
	private int winner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gametable);

		// -1 marks a score that was never stored; its field stays empty.
		for (int m = 0; m < 24; m++) {
			fill(groupFields[m][0], mPrefs.getIntPref(this, groupKeys[m] + "A", -1));
			fill(groupFields[m][1], mPrefs.getIntPref(this, groupKeys[m] + "B", -1));
		}
		for (int i = 0; i < 16; i++) {
			fill(koFields[i], mPrefs.getIntPref(this, koKeys[i], -1));
			setTeam(i, mPrefs.getIntPref(this, koKeys[i] + "name", 0));
		}
		winner = mPrefs.getIntPref(this, "Winner", 0);

		// Every knock-out score decides the names after it, so each change works them out again.
		TextWatcher watcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				knockout();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		for (int i = 0; i < 16; i++)
			((EditText) findViewById(koFields[i])).addTextChangedListener(watcher);

		int[] poules = {R.id.buttonpoulea, R.id.buttonpouleb, R.id.buttonpoulec, R.id.buttonpouled};
		for (int g = 0; g < 4; g++) {
			final int group = g;
			findViewById(poules[g]).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					poule(group);
				}
			});
		}
		findViewById(R.id.buttonSave).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.buttonReset).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				reset();
			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menugametable, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.gametablehelp:
				customDialog.showHelp(this, getString(R.string.helptext));
				return true;
			case R.id.gametableback:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Works out the table of group g from the scores filled in (3 points a win, 1 a draw, then
	 * goal difference, then goals scored) and puts its first two into the quarter-finals.
	 */
	public void poule(int g) {
		final int[] points = new int[17];
		final int[] difference = new int[17];
		final int[] goals = new int[17];
		for (int m = 6 * g; m < 6 * g + 6; m++) {
			int a = goals(groupFields[m][0]);
			int b = goals(groupFields[m][1]);
			if (a < 0 || b < 0)
				continue;
			int home = groupTeams[m][0];
			int away = groupTeams[m][1];
			goals[home] += a;
			goals[away] += b;
			difference[home] += a - b;
			difference[away] += b - a;
			points[home] += a > b ? 3 : a == b ? 1 : 0;
			points[away] += b > a ? 3 : a == b ? 1 : 0;
		}
		Integer[] table = {groupTeams[6 * g][0], groupTeams[6 * g][1], groupTeams[6 * g + 1][0], groupTeams[6 * g + 1][1]};
		Arrays.sort(table, new Comparator<Integer>() {
			public int compare(Integer x, Integer y) {
				if (points[x] != points[y])
					return points[y] - points[x];
				if (difference[x] != difference[y])
					return difference[y] - difference[x];
				return goals[y] - goals[x];
			}
		});
		setTeam(groupPlaces[g][0], table[0]);
		setTeam(groupPlaces[g][1], table[1]);
		knockout();
	}

	/** Sends the side with more goals of each knock-out pair on; a level or empty score gives unknown. */
	public void knockout() {
		for (int p = 0; p < 7; p++) {
			int a = goals(koFields[2 * p]);
			int b = goals(koFields[2 * p + 1]);
			int won = 0;
			int lost = 0;
			if (a >= 0 && b >= 0 && a != b) {
				won = a > b ? koTeams[2 * p] : koTeams[2 * p + 1];
				lost = a > b ? koTeams[2 * p + 1] : koTeams[2 * p];
			}
			if (p < 6)
				setTeam(next[p], won);
			if (p == 4 || p == 5)
				setTeam(10 + p, lost);
			if (p == 6)
				winner = won;
		}
	}

	public void save() {
		boolean empty = false;
		for (int m = 0; m < 24; m++)
			empty |= goals(groupFields[m][0]) < 0 || goals(groupFields[m][1]) < 0;
		for (int i = 0; i < 16; i++)
			empty |= goals(koFields[i]) < 0;
		if (empty) {
			Toast.makeText(this, R.string.fieldwarning, Toast.LENGTH_SHORT).show();
			return;
		}
		for (int m = 0; m < 24; m++) {
			mPrefs.setIntPref(this, groupKeys[m] + "A", goals(groupFields[m][0]));
			mPrefs.setIntPref(this, groupKeys[m] + "B", goals(groupFields[m][1]));
		}
		for (int i = 0; i < 16; i++) {
			mPrefs.setIntPref(this, koKeys[i], goals(koFields[i]));
			mPrefs.setIntPref(this, koKeys[i] + "name", koTeams[i]);
		}
		mPrefs.setIntPref(this, "Winner", winner);
	}

	public void reset() {
		for (int m = 0; m < 24; m++) {
			fill(groupFields[m][0], -1);
			fill(groupFields[m][1], -1);
		}
		for (int i = 0; i < 16; i++) {
			fill(koFields[i], -1);
			setTeam(i, 0);
		}
		winner = 0;
	}

	/** The goals in a field, or -1 while it is empty. */
	private int goals(int field) {
		String text = ((EditText) findViewById(field)).getText().toString();
		return text.length() == 0 ? -1 : Integer.parseInt(text);
	}

	private void fill(int field, int goals) {
		((EditText) findViewById(field)).setText(goals < 0 ? "" : "" + goals);
	}

	private void setTeam(int place, int land) {
		koTeams[place] = land;
		((TextView) findViewById(koNames[place])).setText(landen[land]);
	}
}
