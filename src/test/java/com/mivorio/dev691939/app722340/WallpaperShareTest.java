/*
 * Checks the set-as-wallpaper and share actions on every gallery's index screen and viewer, each
 * showing its first photo. Helpers find that photo's view: the first pager child in a viewer, or
 * the first recycler child in an index. They open its context menu and select the entry of a
 * group, where group 1 is wallpaper and group 3 is share; viewers also have options items for
 * both. The tests cover the storage permission request and its rationale dialog, saving a copy and
 * offering it through a chooser, the WallpaperManager and picker fallbacks, the restricted case,
 * and sharing through the asset provider.
 */
package com.mivorio.dev691939.app722340;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The six gallery screens, each on its first photo. */
    private static List<Activity> screens() throws Exception {
        List<Activity> screens = new ArrayList<>();
        for (String id : Galleries.IDS) {
            // Two screens per id: the index built from Galleries.index(id), then a viewer opened
            // at position 0.
            screens.add(Robolectric.buildActivity(Galleries.index(id)).setup().get());
            screens.add(Galleries.openViewer(id, 0).get());
        }
        return screens;
    }

    private static boolean isViewer(Activity screen) {
        // Only the viewer layout has a pager, which is how the helpers tell the two screen kinds
        // apart.
        return screen.findViewById(R.id.pager) != null;
    }

    private static String photoAsset(Activity screen) {
        // The id is the six characters after the Gallery prefix of the class name, so a simple
        // name starting Gallery119395 gives 119395; a name shorter than thirteen characters
        // throws.
        String id = screen.getClass().getSimpleName().substring("Gallery".length(), "Gallery".length() + 6);
        return Galleries.assetPath(id, Galleries.array(screen, id, "photo_files")[0]);
    }

    /** Long-presses the first photo and picks the context menu entry of the group; false if absent. */
    private static boolean pickFromContextMenu(Activity screen, int group) {
        // On a viewer at item 0 the pager's first child is page 0, because the pager adds pages
        // from the lowest position up.
        View target = isViewer(screen)
                ? ((ViewGroup) screen.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.photo)
                : ((ViewGroup) screen.findViewById(R.id.recycler)).getChildAt(0);
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        target.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                // Returns what the activity's handler reports for the item; the false below means
                // no entry of that group was in the menu.
                return screen.onContextItemSelected(item);
            }
        }
        return false;
    }

    private static void chooseWallpaper(Activity screen) {
        if (isViewer(screen)) {
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        } else {
            // Index screens are driven through context menu group 1 rather than the options menu.
            pickFromContextMenu(screen, 1);
        }
    }

    private static File picturesFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Assasins Creed Wallpapers");
    }

    private static byte[] assetBytes(Activity screen) throws Exception {
        try (InputStream in = screen.getAssets().open(photoAsset(screen))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void wallpaperAsksForStorageThenSavesThePhotoAndOffersSetAs() throws Exception {
        // The copies share one folder that nothing here clears, so names run on across screens.
        // The first screen writes wallpaper.jpg then wallpaper1.jpg, and the next writes
        // wallpaper2.jpg and wallpaper3.jpg.
        int copies = 0;
        for (Activity screen : screens()) {
            chooseWallpaper(screen);
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
            // The platform makes the request by starting an activity with this action, which the
            // shadow records; the next poll shows nothing else was started.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
            assertNull(shadowOf(screen).getNextStartedActivity());

            shadowOf(screen.getApplication()).grantPermissions(STORAGE);
            // Grant result 0 is PackageManager.PERMISSION_GRANTED, so the pending save goes ahead.
            screen.onRequestPermissionsResult(2, STORAGE, new int[] {0});
            File copy = new File(picturesFolder(), copies == 0 ? "wallpaper.jpg" : "wallpaper" + copies + ".jpg");
            copies++;
            // The saved file must be byte-for-byte the bundled asset.
            assertArrayEquals(assetBytes(screen), Files.readAllBytes(copy.toPath()));
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            // The set-as intent points at a MediaStore image row, and the last inserted row
            // records the saved file's path in _data.
            assertTrue(setAs.getDataString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
            List<ShadowContentResolver.InsertStatement> rows = shadowOf(screen.getContentResolver()).getInsertStatements();
            assertEquals(copy.getAbsolutePath(), rows.get(rows.size() - 1).getContentValues().getAsString("_data"));

            // With the permission held, the next copy is made at once under a new name.
            chooseWallpaper(screen);
            assertTrue(new File(picturesFolder(), "wallpaper" + copies + ".jpg").exists());
            copies++;
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
            // Permission state belongs to the shared application, so it is revoked to make the
            // next screen start from the request again.
            shadowOf(screen.getApplication()).denyPermissions(STORAGE);
        }
    }

    @Test
    public void rationaleDialogRequestsStorageOnlyFromItsPositiveButton() throws Exception {
        // Forcing the rationale flag makes choosing wallpaper show the explanation dialog before
        // any request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        for (Activity screen : screens()) {
            chooseWallpaper(screen);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The negative button must leave no permission request behind.
            assertNull(shadowOf(screen).getLastRequestedPermission());

            chooseWallpaper(screen);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the positive button leads to a request, with code 2.
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withoutASetAsAppThePickerOrElseWallpaperManagerSetsThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the set-as chooser cannot open and the test expects the
        // photo to be set through WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
        for (Activity screen : screens()) {
            chooseWallpaper(screen);
            assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // The toast follows the change broadcast rather than the set call, so the broadcast is
            // sent and the looper idled first.
            assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // A change made elsewhere shows nothing.
            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());
        }

        // Once an activity answers ACTION_SET_WALLPAPER, that picker is expected to start instead
        // of the direct set.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), new ResolveInfo());
        for (Activity screen : screens()) {
            chooseWallpaper(screen);
            assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void restrictedWallpaperIsNotOffered() throws Exception {
        // With setting wallpaper disallowed, neither the context entry nor the viewer's options
        // item may appear, while share stays.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        for (Activity screen : screens()) {
            assertFalse(pickFromContextMenu(screen, 1));
            if (isViewer(screen)) {
                assertNull(shadowOf(screen).getOptionsMenu().findItem(R.id.set_as_wallpaper));
                assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.share));
            }
        }
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() throws Exception {
        for (Activity screen : screens()) {
            assertTrue(pickFromContextMenu(screen, 3));
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            // The stream URI uses the package-qualified provider authority followed by the photo's
            // asset path.
            assertEquals(Uri.parse("content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/" + photoAsset(screen)),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
            if (isViewer(screen)) {
                // Viewers also offer share as an options item leading to the same chooser.
                shadowOf(screen).clickMenuItem(R.id.share);
                assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
            }
        }
    }
}
