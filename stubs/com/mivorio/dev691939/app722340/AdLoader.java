// Stand-in for the ad network's banner loader: no ad network is served here, so each screen's ad
// row is left empty and hidden.
package com.mivorio.dev691939.app722340;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void onInterstitialFinished() {
    }
}
