/*
 * Test helpers shared by the gallery tests. They map a gallery id to its index and viewer classes
 * by name, look up its string arrays and asset paths, and open the viewer at a position. They also
 * find a live pager page by its title and drive the main looper and touch events.
 */
package com.mivorio.dev691939.app722340;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The three galleries' screens and arrays, and what the tests do to them as a user would. */
final class Galleries {

    /**
     * For each id there is a Gallery<id> index class, a Gallery<id>_Content viewer, and arrays
     * prefixed Gallery<id>_.
     */
    static final String[] IDS = {"119395", "126372", "126374"};

    private Galleries() {
    }

    static Class<? extends Activity> index(String id) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Class.forName("com.mivorio.dev691939.app722340.Gallery" + id).asSubclass(Activity.class);
    }

    static Class<? extends Activity> viewer(String id) throws ClassNotFoundException {
        return Class.forName("com.mivorio.dev691939.app722340.Gallery" + id + "_Content").asSubclass(Activity.class);
    }

    static String[] array(Activity activity, String id, String name) {
        // getIdentifier gives 0 for an unknown name, and getStringArray then throws.
        return activity.getResources().getStringArray(activity.getResources().getIdentifier(
                "Gallery" + id + "_" + name, "array", activity.getPackageName()));
    }

    static String assetPath(String id, String file) {
        // assetPath("126372", "photo_2.jpg") gives
        // Gallery126372/gallery_722340_691939_126372/photo_2.jpg.
        return "Gallery" + id + "/gallery_722340_691939_" + id + "/" + file;
    }

    static ActivityController<? extends Activity> openViewer(String id, int position) throws ClassNotFoundException {
        // The viewer reads the photo to start at from the index_position extra.
        Intent intent = new Intent().putExtra("index_position", position);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(viewer(id), intent).setup();
    }

    /** The live page of the viewer showing photo position, or null. */
    static View page(Activity viewer, String id, int position) {
        // Pages are matched by their title text, so titles must be distinct; the pager holds only
        // pages near the current one as children, so a far position gives null.
        String title = array(viewer, id, "photo_titles")[position];
        ViewGroup pager = (ViewGroup) viewer.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.title)).getText().toString())) {
                return page;
            }
        }
        return null;
    }

    static Bitmap shown(ImageView view) {
        // Null when no drawable is set or it is not a bitmap.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Lets background loads finish and their results reach the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. On timeout it returns quietly and leaves
        // the caller's assertions to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs the results that background tasks posted, such as
            // onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void swipe(View view, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        // Touches run along the view's vertical centre.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves, 10 ms apart, evenly spaced from fromX to toX; for 0 to 300 each step is 30
        // px.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, toX, y, 0));
        // Runs posted work, such as the pager's scroll, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
