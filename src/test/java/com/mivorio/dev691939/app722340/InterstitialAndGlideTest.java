/*
 * Exercises three parts of the app under Robolectric. The first is when an interstitial helper
 * runs the action passed to showAd. The second is how the audio-status receiver reacts to pause
 * broadcasts, and the third is whether Glide picks up the app's module from the manifest and
 * decodes a bundled photo as ARGB_8888. The nested Interstitial fixes the timing state and
 * readiness, so runs() can snapshot the action count after showAd, after onError and after two
 * onDismissed calls.
 */
package com.mivorio.dev691939.app722340;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.FutureTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndGlideTest {

    /** An interstitial whose state and readiness the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        private final int state;
        private final boolean showable;

        Interstitial(int state, boolean showable) {
            this.state = state;
            this.showable = showable;
        }

        @Override
        protected boolean canShow() {
            // canShow, canShowOn and isLoaded all return this one flag, so false makes the ad
            // unready in every check the base class can make.
            return showable;
        }

        @Override
        protected boolean canShowOn(Activity activity) {
            return showable;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isLoaded() {
            return showable;
        }

        /**
         * Loading does nothing, so an ad built unready stays unready for the whole test.
         */
        @Override
        protected void loadAd() {
        }
    }

    /** How often the action has run after showAd, after an error, and after two dismissals. */
    private static String runs(int state, boolean showable) {
        // One-slot array so the lambda can increment it; a captured local int would have to be
        // effectively final.
        int[] count = new int[1];
        int[] runs = new int[3];
        Interstitial ad = new Interstitial(state, showable);
        ad.showAd(() -> count[0]++);
        runs[0] = count[0];
        ad.onError();
        runs[1] = count[0];
        ad.onDismissed();
        ad.onDismissed();
        runs[2] = count[0];
        // For example [0, 1, 1] means not run by showAd, run by onError, and not run again by
        // either dismissal.
        return Arrays.toString(runs);
    }

    @Test
    public void theActionRunsOnceAtThePointTheStateChooses() {
        // A ready ad runs the action during showAd for both BEFORE_SHOW and AFTER_SHOW;
        // AFTER_CLOSE ignores the error and waits for a dismissal, while AFTER_CLOSE_OR_ERROR
        // fires on the error and not again.
        assertEquals("[1, 1, 1]", runs(InterstitialTiming.BEFORE_SHOW, true));
        assertEquals("[1, 1, 1]", runs(InterstitialTiming.AFTER_SHOW, true));
        assertEquals("[0, 0, 1]", runs(InterstitialTiming.AFTER_CLOSE, true));
        assertEquals("[0, 1, 1]", runs(InterstitialTiming.AFTER_CLOSE_OR_ERROR, true));
        // An ad that is not ready runs the action at once even when the state asks to wait for
        // closing.
        assertEquals("[1, 1, 1]", runs(InterstitialTiming.AFTER_CLOSE, false));
    }

    @Test
    public void onlyTheFirstPauseIsKeptAndOnlyWhileAwaitingAudio() {
        Context app = RuntimeEnvironment.getApplication();
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.awaitingAudio = true;
        receiver.onReceive(app, new Intent("").putExtra("", AudioStatus.State.Playing.name()));
        assertTrue(InterstitialHelperBase.awaitingAudio);
        // Paused under another action is ignored, so both the action and the status must match.
        receiver.onReceive(app, new Intent("elsewhere").putExtra("", AudioStatus.State.Paused.name()));
        assertTrue(InterstitialHelperBase.awaitingAudio);
        receiver.onReceive(app, new Intent("").putExtra("", AudioStatus.State.Paused.name()));
        assertFalse(InterstitialHelperBase.awaitingAudio);

        // An AudioItem extra comes through a Parcel as an AudioItem.
        Parcel parcel = Parcel.obtain();
        // The AudioItem is built from the still empty parcel, then the intent is written into that
        // same parcel.
        new Intent("").putExtra("item", AudioItem.CREATOR.createFromParcel(parcel)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object kept = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("item");
        parcel.recycle();
        assertTrue(kept instanceof AudioItem);
        InterstitialHelperBase.pausedAudio = (AudioItem) kept;
        receiver.onReceive(app, new Intent("").putExtra("", AudioStatus.State.Paused.name()));
        assertSame(kept, InterstitialHelperBase.pausedAudio);
    }

    /**
     * Native graphics mode makes Robolectric decode into a real bitmap, so the config checked
     * below reflects the decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideFindsTheModuleAndDecodesPhotosAsArgb8888() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(GlideConfiguration.class, modules.get(0).getClass());
        String photo = "file:///android_asset/" + Galleries.assetPath("119395", "photo_1.jpg");
        FutureTarget<Bitmap> target = Glide.with(app).load(Uri.parse(photo)).asBitmap().into(60, 100);
        Galleries.waitFor(target::isDone);
        // Glide's FutureTarget.get refuses to run on the main thread, which is the thread
        // Robolectric runs the test on, so it is called through a single-thread executor.
        assertEquals(Bitmap.Config.ARGB_8888, Executors.newSingleThreadExecutor().submit(() -> target.get()).get().getConfig());
    }
}
