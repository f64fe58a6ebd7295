/*
 * Builds one vertical panel per country in code and puts it into one of the sixteen ScrollViews of
 * the teams layout. The index k ties Cards.scr, Cards.banner and Cards.landen to the coach,
 * manager and source arrays here, so all six must list the countries in the same order.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows sixteen team panels, in the country order and with the banners of Cards. Each has the banner, the country
 * name, the coach's photo, the coach's name and the photo's source as small text.
 */
public class teams extends Activity {
	/**
	 * Used only as the loop index of onCreate; as a field it still holds 16 after onCreate.
	 */
	int k;
	/**
	 * Coach photos, coach names and photo credits, one per country, read at the same index as
	 * Cards' arrays.
	 */
	private int[] coach={R.drawable.vicentedelbosque,R.drawable.bertvmarwijk,R.drawable.joachimlow,R.drawable.hodgson,R.drawable.paulobento,R.drawable.slavenbilic,R.drawable.cesareprandelli,R.drawable.mortenolsen,R.drawable.dickadvocaat,R.drawable.fernandosantos,R.drawable.laurentblanc,R.drawable.erikhamren,R.drawable.giovannitrapattoni,R.drawable.michalbilek,R.drawable.olehblohkin,R.drawable.franciszeksmuda};
	private int[] manager={R.string.managersp,R.string.managernl,R.string.managerdu,R.string.manageren,R.string.managerpor,R.string.managercr,R.string.managerit,R.string.managerde,R.string.managerru,R.string.managergr,R.string.managerfr,R.string.managersw,R.string.managerir,R.string.managercz,R.string.manageruk,R.string.managerpol};
	private int[] source={R.string.srcfotospain,R.string.srcfotonetherlands,R.string.srcfotogermany,R.string.srcfotoengland,R.string.srcfotoportugal,R.string.srcfotocroatia,R.string.srcfotoitaly,R.string.srcfotodenmark,R.string.srcfotorussia,R.string.srcfotogreece,R.string.srcfotofrance,R.string.srcfotosweden,R.string.srcfotoireland,R.string.srcfotoczech,R.string.srcfotoukraine,R.string.srcfotopoland};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.teams);
		// One params object, full width and content height, serves each scroll view, each panel
		// and each child view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		for(k = 0; k < 16; k++){
			// A ScrollView takes one direct child, so the five views go into a LinearLayout that
			// becomes that child.
			ScrollView scroll=(ScrollView)findViewById(Cards.scr[k]);
			scroll.setLayoutParams(params);

			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);

	        ImageView landimage = new ImageView(this);
	        landimage.setImageResource(Cards.banner[k]);
	        // The descriptions let screen readers name the two images.
	        landimage.setContentDescription(getString(R.string.landimage));

	        ImageView coachimage = new ImageView(this);
	        coachimage.setImageResource(coach[k]);
	        coachimage.setContentDescription(getString(R.string.coachimage));

	        layout.addView(landimage, params);
	        layout.addView(label(Cards.landen[k], 0), params);
	        layout.addView(coachimage, params);
	        layout.addView(label(manager[k], 0), params);
	        // Size 8 makes the credit line smaller; setTextSize takes scaled pixels by default.
	        layout.addView(label(source[k], 8), params);
	        scroll.addView(layout);
		}
    }

    /** A centred black line of text; a size of 0 keeps the default size. */
    private TextView label(int text, float size) {
        // setText with an int looks up a string resource, so text must be a resource id, not a
        // number to show.
        TextView label = new TextView(this);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.black));
        if (size > 0)
            label.setTextSize(size);
        return label;
    }
}
