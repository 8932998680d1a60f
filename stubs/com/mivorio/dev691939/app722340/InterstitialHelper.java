// Stand-in for the ad network's interstitial: there is never an ad to show, so showAd runs the
// caller's action at once.
package com.mivorio.dev691939.app722340;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean canShowOn(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialTiming.AFTER_CLOSE;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
    }
}
