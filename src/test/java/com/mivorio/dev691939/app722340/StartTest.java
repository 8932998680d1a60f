/*
 * Starts the activity the manifest marks as launcher and checks that the home grid lists the
 * titles of activity_000_titles in order, printing each entry.
 */
package com.mivorio.dev691939.app722340;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does and prints what the home screen lists. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheGalleriesAndTheStoreLink() throws Exception {
        Activity home = launch();
        ViewGroup grid = (ViewGroup) home.findViewById(android.R.id.content);
        // The grid is taken to be the first child of the content frame, and each of its children a
        // TextView.
        grid = (ViewGroup) grid.getChildAt(0);
        String[] entries = new String[grid.getChildCount()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = ((TextView) grid.getChildAt(i)).getText().toString();
            System.out.println("Home: " + entries[i]);
        }
        assertArrayEquals(home.getResources().getStringArray(R.array.activity_000_titles), entries);
    }

    /** The activity that the manifest marks as launcher, found through the package manager. */
    static Activity launch() throws ClassNotFoundException {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Resolves the launcher entry from the manifest; with none this returns null and the next
        // line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its views exist and are
        // filled.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }
}
