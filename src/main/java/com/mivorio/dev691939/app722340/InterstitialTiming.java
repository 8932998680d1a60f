/*
 * Plain int codes for four points in an ad's life; the private constructor keeps the class from
 * being instantiated.
 */
package com.mivorio.dev691939.app722340;

/** When InterstitialHelperBase runs the caller's action. */
public final class InterstitialTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int AFTER_CLOSE = 2;
    public static final int AFTER_CLOSE_OR_ERROR = 3;

    private InterstitialTiming() {
    }
}
