/*
 * Shows a swipeable gallery of bundled asset images, one PhotoViewerFragment per page, built from
 * three parallel string arrays of file names, titles and captions. The activity owns a
 * captions-shown flag and pushes it into live fragments on scroll, on page selection and when the
 * menu toggles it. The flag is saved and restored across restarts. Sharing builds a SEND intent
 * whose stream points at a content-provider path for the asset. Setting a wallpaper first checks
 * the storage permission, then copies the asset to the public pictures folder, finds or adds it in
 * the media store and offers a chooser, with a direct WallpaperManager write as the fallback. A
 * receiver registered in onCreate and removed in onDestroy shows a success toast when a wallpaper
 * change follows such a direct write.
 */
package com.mivorio.dev691939.app722340;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery126374_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Cleared in the constructor when FeatureCheck reports wallpaper as restricted; it hides the
     * wallpaper menu items and makes setAsWallpaper return at once.
     */
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    /**
     * captionsEnabled is fixed to true here and decides whether the captions menu item exists.
     * captionsShown is the live on/off state that fragments receive.
     */
    private boolean captionsEnabled;
    private boolean captionsShown;
    /**
     * Obtained in onCreate and handed to every fragment that getItem creates, so it must be set
     * before the pager asks for pages.
     */
    private ImageCache imageCache;
    int lastPosition;
    PhotoViewPager photoPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * While true, onCreate jumps to the page given by the intent's index_position extra.
     */
    private boolean restoreIndexFromIntent;
    /**
     * Request code for the permission request made from the rationale dialog; it is set to 2 so
     * that onRequestPermissionsResult handles it the same way as the direct request.
     */
    private int storagePermissionRequestCode;

    /**
     * Receives every wallpaper-changed broadcast but toasts only while wallpaperSetPending is
     * true, then clears the flag so that later changes made by other apps stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery126374_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery126374_Content.this.wallpaperSetPending = false;
            }
        }
    }
    private final BroadcastReceiver wallpaperReceiver;
    private static MivorioActivity.StyleChecker styleChecker;
    /**
     * Set just before a direct WallpaperManager write and cleared by the receiver on success or by
     * the IOException handler on failure.
     */
    private boolean wallpaperSetPending;

    /**
     * captionsShown starts as a copy of captionsEnabled, so a fresh start shows captions; onCreate
     * and onRestoreInstanceState may overwrite it from saved state.
     */
    public Gallery126374_Content() {
        this.lastPosition = -1;
        this.restoreIndexFromIntent = true;
        this.wallpaperEnabled = !FeatureCheck.isWallpaperRestricted();
        this.shareEnabled = true;
        this.captionsEnabled = true;
        this.wallpaperReceiver = new WallpaperReceiver();
        this.wallpaperSetPending = false;
        this.captionsShown = this.captionsEnabled;
        this.imageCache = null;
    }

    /**
     * Applies a caption state to the page at index. Indexes outside 0..count-1 are skipped, such
     * as position + 1 on the last page. instantiateItem returns the fragment the adapter already
     * holds for that index or creates one, and records it in the adapter's weak-reference map
     * either way.
     */
    private void updateFragment(int index, boolean captionsShown, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.photoPager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(captionsShown, animate);
            }
        }
    }

    static {
        styleChecker = new MivorioActivity.StyleChecker();
    }

    /**
     * While a scroll is in progress, both the current page and the following one can be on screen,
     * so both get the current caption state, without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, this.captionsShown, false);
        // On the last page position + 1 equals getCount(), so updateFragment's range check drops
        // it.
        updateFragment(position + 1, this.captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * The newly selected page gets the current caption state, without animation.
     */
    @Override
    public final void onPageSelected(int position) {
        this.photoPager.activeView = null;
        updateFragment(position, this.captionsShown, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery126374_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart and keeps the with-image or
        // no-image choice. For example, UnpinnedNoImage becomes PinnedNoImage. Any other style id
        // is returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when StyleChecker finds the "material" style
        // on this activity.
        return styleChecker.hasStyle(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean ret;
        // Dispatches on the group id that onCreateContextMenu gave each item: 1 is wallpaper and 3
        // is share. A current item of -1 goes to the superclass. Group 2 is consumed with no
        // action, and any other group goes to the superclass.
        int position = this.photoPager.getCurrentItem();
        if (position == -1) {
            ret = super.onContextItemSelected(item);
        } else {
            ret = true;
            switch(item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        requestStoragePermission();
                        break;
                    }
                    break;
                case 3:
                    if (this.shareEnabled) {
                        // createShareIntent returns null when the path for this position is empty,
                        // and then nothing is started.
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            break;
                        }
                        break;
                    }
                    break;
                case 2:
                    break;
                default:
                    ret = super.onContextItemSelected(item);
                    break;
            }
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery126374_activity_title);
        // A saved bundle takes priority over the default, and a bundle without the CaptionState
        // key gives true.
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsEnabled;
        }
        // The cache must exist before setAdapter, because getItem passes it into each new
        // fragment.
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole life of
        // the activity.
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.photoPager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is 16dp in pixels. For example, a density of 2.0 gives 32 px.
        this.photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.photoPager.setAdapter(this.pagerAdapter);
        this.photoPager.setOnPageChangeListener(this);
        // A missing extras bundle or an index_position of -1 leaves the pager on its first page.
        // The false argument jumps without a scroll animation.
        if (this.restoreIndexFromIntent) {
            Bundle extras = getIntent().getExtras();
            int i = -1;
            if (extras != null) {
                i = extras.getInt("index_position", -1);
            }
            if (i != -1) {
                this.photoPager.setCurrentItem(i, false);
            }
        }
        // Loads the content-placement ad into the layout's ad container once the pager is set up.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Items are added only for enabled features, so a disabled feature never reaches
        // onContextItemSelected.
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated captions and wallpaper items are removed when their feature is off. Share
        // is added in code with id R.id.share so that onOptionsItemSelected can match it.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem addItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (addItem != null) {
                // This keeps share in the toolbar.
                addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (addItem != null) {
                    addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    addItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still works because the receiver was registered on
        // this same context.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        PhotoViewerFragment fragment;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(createShareIntent(this.photoPager.getCurrentItem()));
                break;
            case R.id.set_as_wallpaper:
                // The wallpaper item goes through the permission check first. setAsWallpaper then
                // runs either at once or from onRequestPermissionsResult.
                requestStoragePermission();
                break;
            case R.id.captions:
                // Flips the flag. The shown page is updated with animation, and every other live
                // page without it.
                this.captionsShown ^= true;
                int showIndex = this.photoPager.getCurrentItem();
                updateFragment(showIndex, this.captionsShown, true);
                // Reaches only fragments still held in the adapter's weak map. A page that has no
                // live fragment picks up captionsShown from getItem when it is created again.
                for (int index = 0; index < this.pagerAdapter.getCount(); index++) {
                    fragment = null;
                    WeakReference<Fragment> fragmentReference = this.pagerAdapter.fragments.get(index);
                    if (fragmentReference != null) {
                        fragment = (PhotoViewerFragment) fragmentReference.get();
                    }
                    if (index != showIndex && fragment != null) {
                        fragment.setCaptionVisible(this.captionsShown, false);
                    }
                }
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the one that requestStoragePermission uses. On a grant, the wallpaper is set
        // for the page shown now, which may differ from the page shown when the request was made.
        // A denial or an empty result does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.photoPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the caption flag back, defaulting to true, before handing the bundle to the
            // superclass.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the same CaptionState key that onCreate and onRestoreInstanceState
            // read.
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Returns the asset path for index i under the gallery folder, or an empty string when i is
     * out of range or the array entry is empty. For example, an entry "a.jpg" gives the folder
     * prefix followed by a.jpg, and i = -1 gives an empty string.
     */
    private String getImagePath(int i) {
        String[] files = getResources().getStringArray(R.array.Gallery126374_photo_files);
        String result = "";
        if (i >= 0 && i < files.length && !files[i].equals(result)) {
            result = ("Gallery126374/gallery_722340_691939_126374/" + files[i]);
        }
        return result;
    }

    /**
     * Takes one of two routes. On API 9 or later, or when WallpaperHelper asks for the chooser,
     * the asset is exported to external storage and offered through an ATTACH_DATA chooser.
     * Otherwise the asset stream is written directly with WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        Uri setImageUri = null;
        if (!this.wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
            if (this.wallpaperEnabled) {
                String imagePath = getImagePath(index);
                if (imagePath != "") {
                    Uri uri = exportImageToPictures(index, this.wallpaperEnabled);
                    File file = new File(uri.getPath());
                    String filePath = file.getAbsolutePath();
                    // An existing row whose _data column equals the path gives a content uri built
                    // from its _id. Otherwise, if the file was written, a new row holding only the
                    // path is inserted. The cursor is closed in either case.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        setImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", filePath);
                        setImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (setImageUri != null) {
                        // ATTACH_DATA with an image type asks other apps to use the image, and the
                        // chooser lets the user pick one. NEW_TASK lets the chosen app start in
                        // its own task.
                        Intent setAsIntent = new Intent("android.intent.action.ATTACH_DATA");
                        setAsIntent.setDataAndType(setImageUri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        Intent chosenIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        chosenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chosenIntent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            // When no app can take the chooser, the system wallpaper picker is
                            // opened if WallpaperHelper finds one; otherwise the asset is written
                            // directly.
                            if (WallpaperHelper.hasWallpaperPicker()) {
                                WallpaperHelper.openWallpaperPicker(this);
                                return;
                            }
                            try {
                                if (imagePath != "") {
                                    try {
                                        // The flag is set before the write so that the
                                        // WALLPAPER_CHANGED broadcast that follows is toasted by
                                        // WallpaperReceiver. On IOException the flag is cleared
                                        // and a failure toast is shown instead.
                                        this.wallpaperSetPending = true;
                                        InputStream imageStream = getResources().getAssets().open(imagePath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(imageStream);
                                        } finally {
                                            imageStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                        return;
                                    } catch (IOException ex) {
                                        this.wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                return;
                            } catch (NullPointerException e2) {
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Older-platform route: the same direct write and flag handling as the fallback above,
        // with no file export.
        String imagePath = getImagePath(index);
        if (imagePath != "") {
            try {
                this.wallpaperSetPending = true;
                InputStream imageStream = getResources().getAssets().open(imagePath);
                try {
                    WallpaperManager.getInstance(this).setStream(imageStream);
                } finally {
                    imageStream.close();
                }
                getActivityTitleForAnalytics();
            } catch (IOException ex) {
                this.wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private Uri exportImageToPictures(int i, boolean asWallpaper) {
        File folder;
        String imagePath = getImagePath(i);
        if (imagePath != "") {
            Uri imageUri = Uri.parse(imagePath);
            if (imageUri != null) {
                String imageFileNamePrefix;
                String imageFileName = imageUri.getLastPathSegment();
                String imageFileExtension = imageFileName.substring(imageFileName.lastIndexOf("."));
                if (asWallpaper) {
                    if (imageFileName == null || "".equals(imageFileName)) {
                        imageFileNamePrefix = "wallpaper";
                        imageFileExtension = ".jpg";
                    } else {
                        imageFileExtension = imageFileName.substring(imageFileName.lastIndexOf("."));
                        imageFileNamePrefix = "wallpaper";
                    }
                } else if (imageFileName == null || "".equals(imageFileName)) {
                    imageFileNamePrefix = "image";
                    imageFileExtension = ".jpg";
                } else {
                    imageFileNamePrefix = imageFileName;
                }
                // API 8 and later use the public pictures directory; older versions build the same
                // Pictures path from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Assasins Creed Wallpapers");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Assasins Creed Wallpapers");
                }
                // Missing parent folders are created before the unique name is chosen and the file
                // is written.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String fileUri = folder.getAbsolutePath();
                if (fileUri != null) {
                    fileUri = uniqueFileUri(fileUri, imageFileNamePrefix, imageFileExtension);
                }
                Uri galleryFileUri = null;
                File file = null;
                if (fileUri != null) {
                    galleryFileUri = Uri.parse(fileUri);
                    if (galleryFileUri != null) {
                        file = new File(galleryFileUri.getPath());
                    }
                }
                // A copy failure is only logged; the uri is still returned, and setAsWallpaper
                // then relies on file.exists() before inserting a media row.
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(imagePath), file);
                        // The scan broadcast lets the gallery and media store pick up the new file
                        // without waiting for a full rescan.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", galleryFileUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                return galleryFileUri;
            }
        }
        return null;
    }

    // Appends a counter to the file name until no file with that name exists.
    private static String uniqueFileUri(String folderName, String filename, String extname) {
        int i = 0;
        String currentFilename = filename + extname;
        File outputFile = new File(folderName, currentFilename);
        while (outputFile.exists()) {
            i += 1;
            currentFilename = filename + i + extname;
            outputFile = new File(folderName, currentFilename);
        }
        return new StringBuilder().append("file://").append(folderName).append(File.separator).append(currentFilename).toString();
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is already granted, calls setAsWallpaper for the current page at
     * once. Otherwise it requests the permission with code 2. When the platform says a rationale
     * is due, it first shows a dialog whose OK button makes the request. The result arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        this.storagePermissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String rationaleMessage = getString(R.string.file_save_permission_request);
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationaleMessage).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Any other button dismisses the dialog without requesting.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery126374_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery126374_Content.this.storagePermissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery126374_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery126374_Content.this.storagePermissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                }).create().show();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            return;
        }
        setAsWallpaper(this.photoPager.getCurrentItem());
    }

    /**
     * Streams the asset into outputFile in 8192-byte chunks until read returns -1. On any
     * throwable, both streams that were opened are closed and the throwable is rethrown. On
     * success both streams are closed, and a close failure is logged and rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] readData = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int len = in.read(readData);
                if (len != -1) {
                    out.write(readData, 0, len);
                } else {
                    break;
                }
            }
        } catch (Throwable th) {
            if (th instanceof IOException) {
                th.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e22) {
                e22.printStackTrace();
                throw e22;
            }
            throw th;
        }
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Builds an image/jpeg SEND intent whose stream extra is a content uri for the asset under
     * this app's FileAssetProvider authority, and wraps it in a chooser. Returns null when sharing
     * is off or the index has no path.
     */
    private Intent createShareIntent(int i) {
        Intent intent = null;
        if (this.shareEnabled) {
            if (this.shareEnabled) {
                Intent imageIntent = new Intent("android.intent.action.SEND");
                imageIntent.setType("image/jpeg");
                String imagePath = getImagePath(i);
                if (imagePath != "") {
                    imageIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/" + imagePath));
                    intent = imageIntent;
                }
            }
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Creates one PhotoViewerFragment per index from the three string arrays. The fragments map
     * keeps a weak reference to each instantiated page, so the caption toggle can reach live pages
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The count is the length of the files array; getItem indexes the title and caption
            // arrays by the same position, so those need at least as many entries.
            return Gallery126374_Content.this.getResources().getStringArray(R.array.Gallery126374_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = Gallery126374_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery126374_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery126374_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery126374_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Each new fragment starts with the activity's current captionsShown value, so
                    // recreated pages match the toggle.
                    fragment = PhotoViewerFragment.newInstance("Gallery126374/gallery_722340_691939_126374/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery126374_Content.this.captionsShown, Gallery126374_Content.this.imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared rather than removed, so the caption loop sees null for a
            // destroyed page.
            WeakReference<Fragment> fragmentReference = this.fragments.get(position);
            if (fragmentReference != null) {
                fragmentReference.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Super returns the fragment the FragmentManager already holds for the position or one
            // made by getItem. Any older reference for that position is cleared and replaced.
            Object instantiateItem = super.instantiateItem(container, position);
            if (instantiateItem != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) instantiateItem;
                WeakReference<Fragment> fragmentReference = this.fragments.get(position);
                if (fragmentReference != null) {
                    fragmentReference.clear();
                }
                this.fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return instantiateItem;
        }
    }
}
