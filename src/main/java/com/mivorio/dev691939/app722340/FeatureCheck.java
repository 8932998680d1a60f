package com.mivorio.dev691939.app722340;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class FeatureCheck {

    private FeatureCheck() {
    }

    /** True when the system does not support wallpaper or does not allow setting it. */
    public static boolean isWallpaperRestricted() {
        // Reads the application instance, so this works only after MivorioApplication.onCreate has
        // run.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    public static boolean isAmazonBuild() {
        return "amazon".equals(marketStore());
    }

    /** A build for a store other than Google's or Amazon's. */
    public static boolean isCustomMarketBuild() {
        String store = marketStore();
        // Any other value of market_store, the empty string included, counts as a custom market.
        return !"google".equals(store) && !"amazon".equals(store);
    }

    private static String marketStore() {
        return MivorioApplication.getInstance().getString(R.string.market_store);
    }

    /** "details?id=X" becomes "android?p=X"; any other link has no Amazon path. */
    public static String toAmazonPath(String marketLink) {
        // For example "details?id=x.y" gives "android?p=x.y", and "developer?id=Someone" gives "".
        if (marketLink.startsWith("details?id=")) {
            return "android?p=" + marketLink.substring("details?id=".length());
        }
        return "";
    }

    public static String getCustomMarketUri(Context context, String marketLink) {
        String prefix = context.getString(R.string.custom_market_uri);
        // An empty custom_market_uri means there is no custom market. Callers then get "" rather
        // than the bare link.
        return prefix.isEmpty() ? "" : prefix + marketLink;
    }

    /** Views the uri; when no app takes it, the fallback url; when neither, a toast. */
    public static void openMarketUri(Context context, String uri, String fallbackUrl) {
        // Only ActivityNotFoundException moves on to the next choice; any other failure
        // propagates.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
