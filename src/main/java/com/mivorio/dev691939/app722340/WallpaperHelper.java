/*
 * Answers two questions by asking the package manager whether any activity resolves an intent, and
 * starts the system wallpaper picker.
 */
package com.mivorio.dev691939.app722340;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** An app takes ATTACH_DATA for images, so "set as" can go through a chooser. */
    public static boolean useSetAsChooser() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasWallpaperPicker() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openWallpaperPicker(Activity activity) {
        // Throws ActivityNotFoundException when no activity handles the intent; hasWallpaperPicker
        // answers that beforehand.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // Flags 0 means no match filtering beyond the intent itself.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
