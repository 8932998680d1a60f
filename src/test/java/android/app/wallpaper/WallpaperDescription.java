// Test classpath only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
// method signatures, and SDK 35 lacks it, so WallpaperManager cannot load without it
// (robolectric/robolectric#11520). Nothing calls it on SDK 35.
package android.app.wallpaper;

/**
 * Needs no members; only the class name has to resolve.
 */
public final class WallpaperDescription {
}
