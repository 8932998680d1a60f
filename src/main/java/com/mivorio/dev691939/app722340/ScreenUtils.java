package com.mivorio.dev691939.app722340;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Columns are rescaled in landscape, where the grid is wider than the portrait reference. */
    public static boolean shouldScaleColumns(Context context) {
        // Only landscape counts; any other orientation value keeps the portrait column count.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The portrait width in px: the shorter side of the screen. */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 320 x 470 display gives 320 in either orientation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
