/*
 * Base class for interstitial ad helpers: subclasses report timing state and readiness, and this
 * class decides when a deferred action runs relative to the ad. showAd stores the action and runs
 * it at once for BEFORE_SHOW, for AFTER_SHOW, or when canShow is false. Otherwise onDismissed or
 * onError run it according to the timing state. Every path tells AdLoader that the interstitial is
 * finished. The static receiver stores a paused audio item while awaitingAudio is set.
 */
package com.mivorio.dev691939.app722340;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem pausedAudio;
    static boolean awaitingAudio;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    boolean isReady = true;
    private Runnable pendingAction;

    protected abstract boolean canShow();

    protected abstract boolean canShowOn(Activity activity);

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String messageType = intent.getStringExtra("");
                // valueOf throws on a missing or unknown state name, so the extra must carry an
                // AudioStatus.State constant name.
                switch (AudioStatus.State.valueOf(messageType)) {
                    case Paused:
                        if (InterstitialHelperBase.awaitingAudio) {
                            InterstitialHelperBase.pausedAudio = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.awaitingAudio = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Runs the stored action at most once and clears it afterwards, so repeated calls do nothing.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected void onShown() {
    }

    protected final void onDismissed() {
        if (getState() == InterstitialTiming.AFTER_CLOSE || getState() == InterstitialTiming.AFTER_CLOSE_OR_ERROR) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onError() {
        if (getState() == InterstitialTiming.AFTER_CLOSE_OR_ERROR) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    public final boolean showAd(Runnable showAction) {
        this.pendingAction = showAction;
        if (getState() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean adShowing = canShow();
        // For BEFORE_SHOW the action has already run and been cleared, so a call here finds
        // nothing pending.
        if (!adShowing || getState() == InterstitialTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return adShowing;
    }
}
