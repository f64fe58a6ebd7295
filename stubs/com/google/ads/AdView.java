// Stand-in for the AdMob banner view (an ad service, not rebuilt here): a plain View that the
// screens add to their layouts; it shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
