/*
 * Shows a swipeable full-screen photo viewer built from three string arrays: file names, titles
 * and captions. The photo files are read from the app's assets under a fixed gallery folder.
 * PhotoPagerAdapter creates a PhotoViewerFragment for each position and keeps weak references to
 * live fragments, so the caption toggle and the page-change callbacks can push the shared
 * captionsVisible state to pages that exist. Sharing sends a content URI on the app's asset
 * provider. Setting a wallpaper first obtains storage write permission, then copies the asset into
 * the public pictures folder, registers it with the media store and offers a "set as" chooser,
 * falling back to a wallpaper picker or WallpaperManager. A wallpaper-change receiver shows a
 * success toast only when the wallpaperPending flag marks the change as started here.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

/**
 * Implements ViewPager.OnPageChangeListener because onCreate registers the activity on the pager,
 * so scroll and selection events can reapply the caption state to the pages coming into view.
 */
public class Gallery126372_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by all instances and read only by isParentReachable, which asks it whether this
     * activity has the "material" style.
     */
    private static MivorioActivity.StyleChecker styleChecker;
    static {
        styleChecker = new MivorioActivity.StyleChecker();
    }

    /**
     * Set in onCreate; the menu handlers, the permission result and the wallpaper code all read
     * its current item as the photo to act on.
     */
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Computed once at construction from FeatureCheck; it gates the context menu item, the options
     * menu item and setWallpaperAt itself.
     */
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    /**
     * Set to 2 before a permission request, so the dialog listener passes the same code that
     * onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;
    private boolean captionsEnabled;
    /**
     * Current caption toggle, applied to every fragment the adapter creates and saved under
     * "CaptionState" across recreation.
     */
    private boolean captionsVisible;
    /**
     * Raised just before WallpaperManager.setStream and lowered by the receiver after its toast,
     * or by the IOException handler when setting fails.
     */
    private boolean wallpaperPending;
    int selectedIndex;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex;
    /**
     * Assigned in onCreate before the adapter is created, so each fragment built by getItem
     * receives the shared cache.
     */
    private ImageCache imageCache;

    /**
     * Created once in the constructor so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver;

    /**
     * captionsVisible starts equal to captionsEnabled, which is true; onCreate may replace it with
     * the saved state.
     */
    public Gallery126372_Content() {
        selectedIndex = -1;
        useIntentIndex = true;
        wallpaperEnabled = !FeatureCheck.isWallpaperRestricted();
        shareEnabled = true;
        captionsEnabled = true;
        wallpaperReceiver = new WallpaperChangedReceiver();
        wallpaperPending = false;
        captionsVisible = captionsEnabled;
        imageCache = null;
    }

    /**
     * A non-static inner class so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver
    {


        /**
         * Changes made by other apps also send this broadcast, so the flag check limits the toast
         * to changes started here; clearing it means a second broadcast shows nothing.
         */
        public final void onReceive(Context context, Intent intent) {
        if(wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
        }

        }

        private WallpaperChangedReceiver() {
        }

    }

    /**
     * FragmentStatePagerAdapter destroys and recreates fragments as pages leave and enter view.
     * The map of weak references by position lets the activity reach current fragments without
     * keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Entries are cleared but never removed, so a key can map to a reference whose get()
         * returns null; readers must check both.
         */
        Map<Integer, WeakReference<Fragment>> fragmentReferences;

        /**
         * Clearing the reference after the fragment is destroyed makes the caption loop in
         * onOptionsItemSelected skip this page.
         */
        public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        super.destroyItem(viewgroup, i, obj);
        WeakReference<Fragment> weakReference = fragmentReferences.get(i);
        if(weakReference != null)
            weakReference.clear();

        }

        /**
         * The page count comes from the file array alone, so the title and caption arrays need at
         * least as many entries for getItem to index them.
         */
        public final int getCount() {
            return getResources().getStringArray(R.array.Gallery126372_photo_files).length;
        }

        /**
         * Prefixes the gallery folder to the file name, so a files entry "a.jpg" gives the asset
         * path "Gallery126372/gallery_722340_691939_126372/a.jpg". Returns null when resources or
         * any of the three arrays are unavailable.
         */
        public final Fragment getItem(int position) {
            PhotoViewerFragment photoviewerfragment = null;
            Resources resources = getResources();
            if(resources != null) {
                String files[] = resources.getStringArray(R.array.Gallery126372_photo_files);
                String titles[] = resources.getStringArray(R.array.Gallery126372_photo_titles);
                String captions[] = resources.getStringArray(R.array.Gallery126372_photo_captions);
                if(files != null && titles != null && captions != null)
                    photoviewerfragment = PhotoViewerFragment.newInstance("Gallery126372/gallery_722340_691939_126372/" + files[position], titles[position], captions[position], captionsVisible, imageCache);
            }
            return photoviewerfragment;
        }

        /**
         * super returns the fragment already attached at this position or one newly built by
         * getItem. The old reference is cleared and replaced, so the map holds the latest
         * instance. The cast assumes every page is a PhotoViewerFragment.
         */
        public final Object instantiateItem(ViewGroup viewgroup, int i) {
            Object obj = super.instantiateItem(viewgroup, i);
            if(obj != null) {
                PhotoViewerFragment photoviewerfragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> weakReference = fragmentReferences.get(i);
                if(weakReference != null)
                    weakReference.clear();
                fragmentReferences.put(i, new WeakReference<Fragment>(photoviewerfragment));
            }
            return obj;
        }

        public PhotoPagerAdapter(FragmentManager fragmentmanager) {
            super(fragmentmanager);

            fragmentReferences = new HashMap<>();
        }
    }

    /**
     * Returns the activity title string; setWallpaperAt calls it and discards the result.
     */
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery126372_activity_title);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group id set by onCreateContextMenu: group 1 sets the wallpaper and group
     * 3 shares, and both count as handled. Group 2 is also reported as handled and does nothing;
     * other groups go to super.
     */
    public boolean onContextItemSelected(MenuItem menuitem) {
        boolean flag = true;
        int i = viewPager.getCurrentItem();
        if(i == -1)
            flag = super.onContextItemSelected(menuitem);
        else {
            switch(menuitem.getGroupId()) {
            default:
                flag = super.onContextItemSelected(menuitem);
                break;

            case 1:
                if(wallpaperEnabled)
                    requestStoragePermissionAndSet();
                break;

            case 3:
                if(shareEnabled) {
                    // The intent is null when getPhotoPath finds no file for the current index,
                    // and then nothing starts.
                    Intent intent = createShareIntent(i);
                    if(intent != null)
                        startActivity(intent);
                }
                break;

            case 2:
                break;
            }
        }
        return flag;
    }

    /**
     * Reads the caption state from the saved bundle, defaulting to true, before pages are built.
     * imageCache is set before the adapter so fragments get the cache.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setToolbarTitle(R.string.Gallery126372_activity_title);
        if(bundle != null)
            captionsVisible = bundle.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsEnabled;
        imageCache = ImageCache.getInstance(this);
        // Paired with unregisterReceiver in onDestroy; the receiver stays registered for the whole
        // activity lifetime.
        IntentFilter intentfilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentfilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager)findViewById(R.id.pager);
        // 16dp at density 2.0 gives a 32 px page gap.
        viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Jumps straight to the requested photo without a scroll animation; a missing extra or -1
        // leaves the pager on its initial page.
        if(useIntentIndex) {
            int i = -1;
            Bundle extras = getIntent().getExtras();
            if(extras != null)
                i = extras.getInt("index_position", -1);
            if(i != -1)
                viewPager.setCurrentItem(i, false);
        }
        // Loads the content-placement ad into the contentAdLayout container.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Each item gets item id 0, so the group id (1 wallpaper, 3 share) is the only value
     * onContextItemSelected can tell them apart by.
     */
    public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        contextmenu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperEnabled)
            contextmenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if(shareEnabled)
            contextmenu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * Removes the caption and wallpaper items from the inflated menu when those features are off.
     * The share item is added in code with id R.id.share and is shown in the toolbar with its
     * share icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if(!captionsEnabled)
                menu.removeItem(R.id.captions);
            if(!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if(shareEnabled) {
            MenuItem menuitem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(menuitem != null) {
                // Share stays in the toolbar.
                menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if(menuitem != null) {
                    menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuitem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregisters the receiver registered in onCreate; it is removed only here.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Handles share, the caption toggle and set-as-wallpaper; every other id goes to super.
     */
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        int i = menuitem.getItemId();
        boolean flag;
        switch(i) {
        default:
            flag = super.onOptionsItemSelected(menuitem);
            break;

        case R.id.share:
            Intent intent = createShareIntent(viewPager.getCurrentItem());
            startActivity(intent);
            flag = true;
            break;

        // Flips the shared state and animates it on the current page. Other live pages then switch
        // without animation, e.g. with ten photos, current page 4 and pages 3 and 5 alive: 4
        // animates, 3 and 5 switch at once. Pages without a live fragment get the new state when
        // getItem builds them.
        case R.id.captions:
            captionsVisible = !captionsVisible;
            int j = viewPager.getCurrentItem();
            // Goes through updateFragment, which uses instantiateItem and so can create the
            // current fragment if it is not attached.
            updateFragment(j, captionsVisible, true);
            int k = 0;
            do {
                if(k >= pagerAdapter.getCount())
                    break;
                WeakReference<Fragment> weakreference = pagerAdapter.fragmentReferences.get(k);
                Fragment fragment;
                PhotoViewerFragment photoviewerfragment;
                if(weakreference != null)
                    fragment = weakreference.get();
                else
                    fragment = null;
                photoviewerfragment = (PhotoViewerFragment)fragment;
                if(k != j && photoviewerfragment != null)
                    photoviewerfragment.setCaptionVisible(captionsVisible, false);
                k++;
            } while(true);
            flag = true;
            break;

        case R.id.set_as_wallpaper:
            requestStoragePermissionAndSet();
            flag = true;
            break;
        }
        return flag;
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 matches requestStoragePermissionAndSet. On a grant, it sets the wallpaper for the
     * page current when the result arrives, which may differ from the page current when permission
     * was asked.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[]) {
        switch(requestCode) {
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;

        case 2:
            // An empty result means the request was cancelled, and nothing is done.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                setWallpaperAt(viewPager.getCurrentItem());
            break;
        }
    }

    /**
     * Reads "CaptionState" with the same default of true as onCreate, before the base class
     * restores its state.
     */
    protected void onRestoreInstanceState(Bundle bundle) {
        if(bundle != null)
            captionsVisible = bundle.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(bundle);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the caption toggle so onCreate and onRestoreInstanceState can bring it back after
     * recreation.
     */
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if(bundle != null)
            bundle.putBoolean("CaptionState", captionsVisible);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies the photo_main layout to the base class; onCreate looks up R.id.pager and
     * R.id.contentAdLayout after super.onCreate.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }
    /**
     * Handles three cases. If permission is granted, it sets the wallpaper at once. If a rationale
     * should be shown, a dialog asks first. Otherwise it requests permission directly. Both
     * request paths finish in onRequestPermissionsResult with code 2.
     */
    private void requestStoragePermissionAndSet()
    {
        permissionRequestCode = 2;
        if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
            {
                String message = getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        switch(which)
                        {
                            // Any other button dismisses the dialog without asking for the
                            // permission.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery126372_Content.this, new String[] {
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                                }, permissionRequestCode);
                                break;
                        }
                    }
                };
                (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
            } else
            {
                ActivityCompat.requestPermissions(this, new String[] {
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                }, 2);
            }
        } else
        {
            setWallpaperAt(viewPager.getCurrentItem());
        }
    }
    /**
     * The range check lets onPageScrolled pass position + 1 on the last page without harm.
     * instantiateItem returns the attached fragment or creates one, so the state is applied either
     * way.
     */
    private void updateFragment(int position, boolean captionsVisible, boolean withAnimation) {
        if(position >= 0 && position < pagerAdapter.getCount()) {
            Object obj = pagerAdapter.instantiateItem(viewPager, position);
            if(obj != null) {
                ((PhotoViewerFragment)obj).setCaptionVisible(captionsVisible, withAnimation);
            }
        }
    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the caption state of the page at position and the one after it in step, without
     * animation.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    /**
     * Clears the pager's activeView, then applies the caption state to the selected page.
     */
    public final void onPageSelected(int position) {
        viewPager.activeView = null;
        updateFragment(position, captionsVisible, false);
    }

    /**
     * Returns "" when the index is outside the file array or the entry is empty, e.g. index -1
     * gives "". Callers compare with "" to skip their work.
     */
    private String getPhotoPath(int index) {
        String[] files = getResources().getStringArray(R.array.Gallery126372_photo_files);
        String photoPath = "";
        if(index >= 0 && index < files.length) {
            String fs = files[index];
            if(!fs.equals(photoPath)) {
                photoPath = "Gallery126372/gallery_722340_691939_126372/" + fs;
            }
        }
        return photoPath;
    }

    /**
     * Builds an image/jpeg SEND intent whose stream is a content URI on the app's
     * FileAssetProvider authority followed by the asset path. It wraps the intent in a chooser
     * titled with share_using. Returns null when sharing is off or no path is found.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;
        if(shareEnabled) {
            if(shareEnabled) {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                Uri uri = null;
                String s = getPhotoPath(index);
                if(s != "") {
                    uri = Uri.parse("content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/" + s);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                } else {
                    intent = null;
                }
            }
            if(intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    // Copies the asset behind the descriptor into destFile.
    private static void copyStream(AssetFileDescriptor fd, File destFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte buf[] = new byte[8 * 1024];
            inputStream = new BufferedInputStream(fd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            while((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch(IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
                if(outputStream != null) {
                    outputStream.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Returns a file:// URI for a name in base_dir that is not taken yet.
    private static String uniqueFileUri(String base_dir, String base_filename, String ext) {
        int attempt = 0;
        String filename = base_filename + ext;
        File file = new File(base_dir, filename);
        while(file.exists()) {
            attempt++;
            filename = base_filename + attempt + ext;
            file = new File(base_dir, filename);
        }
        return "file://" + base_dir + File.separator + filename;
    }

    /**
     * On Gingerbread or later, or when WallpaperHelper asks for the chooser, it exports the photo,
     * finds or adds its media store row and offers an ATTACH_DATA "set as" chooser. On older
     * systems it writes the asset straight to WallpaperManager.
     */
    private void setWallpaperAt(int index) {
        if(wallpaperEnabled) {
            Uri image_uri = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
                if(wallpaperEnabled) {
                    String s = getPhotoPath(index);
                    if(s != "") {
                        Uri uri = exportPhotoToStorage(index, wallpaperEnabled);
                        File file = new File(uri.getPath());
                        String path = file.getAbsolutePath();
                        // Looks for an existing media store row whose _data column equals the
                        // exported file's absolute path.
                        Cursor cursor = getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                            "_id"
                        }, "_data=? ", new String[] {
                            path
                        }, null);
                        if(cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            image_uri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if(file.exists()) {
                            ContentValues contentvalues = new ContentValues();
                            contentvalues.put("_data", path);
                            image_uri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                        }
                        if(cursor != null) {
                            cursor.close();
                        }
                        if(image_uri != null) {
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(image_uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent intent1 = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK is added to the chooser intent before it is started from
                            // the activity.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(intent1);
                            } catch(ActivityNotFoundException e) {
                                // With no activity to handle ATTACH_DATA, it opens the system
                                // wallpaper picker if one exists, and otherwise sets the wallpaper
                                // directly from the asset.
                                if(WallpaperHelper.hasWallpaperPicker()) {
                                    WallpaperHelper.openWallpaperPicker(this);
                                } else {
                                    try {
                                        if(s != "") {
                                            try {
                                                // Raised before setStream so the broadcast caused by
                                                // the change reaches the receiver with the flag set
                                                // and shows the success toast.
                                                wallpaperPending = true;
                                                InputStream inputStream = getResources().getAssets().open(s);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                                } finally {
                                                    inputStream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch(IOException ioexception) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch(NullPointerException nullpointerexception) { }
                                }
                            }
                        }
                    }
                }
            } else {
                // The direct path reads the asset stream and gives it to WallpaperManager; a
                // failure lowers the flag and shows a failure toast.
                String s = getPhotoPath(index);
                if(s != "") {
                    try {
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(s);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch(IOException ioexception) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * In wallpaper mode the copy is named "wallpaper" plus the asset's extension, e.g. ".../a.png"
     * becomes wallpaper.png, or wallpaper1.png if that name is taken. In the other mode the
     * asset's file name is the base name. It returns null only when no asset path is found.
     */
    private Uri exportPhotoToStorage(int index, boolean make_wallpaper) {
        String s = getPhotoPath(index);
        if(s != "") {
            String baseName = "image";
            String ext = ".jpg";
            Uri source_uri = Uri.parse(s);
            if(source_uri != null) {
                String segment = source_uri.getLastPathSegment();
                String segmentExt = segment.substring(segment.lastIndexOf("."));
                if(make_wallpaper) {
                    baseName = "wallpaper";
                    if(segment != null && !"".equals(segment)) {
                        ext = segment.substring(segment.lastIndexOf("."));
                    }
                } else if(segment != null && !"".equals(segment)) {
                    baseName = segment;
                    ext = segmentExt;
                }
                File file;
                // Uses the public Pictures directory on Froyo and later, and the external storage
                // root plus "Pictures" before that, each with the same gallery subfolder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), (new StringBuilder()).append(File.separator).append("Assasins Creed Wallpapers").toString());
                else
                    file = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("Pictures").append(File.separator).append("Assasins Creed Wallpapers").toString());
                // Creates the folder tree when it is missing, so uniqueFileUri and the copy have a
                // directory to work in.
                if(!file.exists())
                    file.mkdirs();
                String destPath = file.getAbsolutePath();
                if(destPath != null)
                    destPath = uniqueFileUri(destPath, baseName, ext);
                Uri destUri;
                File destFile = null;
                if(destPath != null) {
                    destUri = Uri.parse(destPath);
                    if(destUri != null)
                        destFile = new File(destUri.getPath());
                } else
                    destUri = null;
                // After copying, it broadcasts a media scan of the new file so gallery apps can
                // list it. An IOException is only printed, and destUri is still returned.
                if(destFile != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();
                        AssetFileDescriptor asset_fd = assetManager.openFd(s);
                        copyStream(asset_fd, destFile);
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destUri);
                        sendBroadcast(intent);
                    } catch(IOException ioexception) {
                        ioexception.printStackTrace();
                    }
                }
                return destUri;
            }
        }
        return null;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Depends on the static styleChecker reporting the "material" style for this activity.
     */
    protected boolean isParentReachable() {
        return styleChecker.hasStyle(this, "material");
    }

    /**
     * Parent activity class names come from the activity_000_classes string array.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Swaps the unpinned overrides for their pinned versions, with and without a background image;
     * any other style id passes through unchanged.
     */
    protected int getDetailOverridesResId() {
        int id = super.getDetailOverridesResId();
        if(id == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            id = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if(id == R.style.DetailOverrides_UnpinnedNoImage)
            id = R.style.DetailOverrides_PinnedNoImage;
        return id;
    }
}
