package com.mivorio.dev691939.app722340;

import android.app.Activity;
import android.content.Intent;

/** Starts screens through the interstitial helper, which runs the start when its ad allows. */
public final class Navigator {

    private Navigator() {
    }

    public static void startActivity(final Activity activity, final Intent intent) {
        // The start is left to the helper's Runnable. A new helper is made on every call.
        new InterstitialHelper().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
