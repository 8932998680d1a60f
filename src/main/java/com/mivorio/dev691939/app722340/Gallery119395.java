/*
 * Shows a grid of photo thumbnails read from packaged assets. Tapping a cell opens a detail
 * screen, and a long press offers a context menu to set the photo as wallpaper or share it.
 * onCreate sizes the thumbnails from the display and builds the adapter, whose view holders
 * install the click and menu listeners; onContextItemSelected routes the chosen action. A
 * wallpaper request first checks storage write permission and keeps the item in selectedItemId, so
 * onRequestPermissionsResult can resume it. setWallpaper either streams the asset straight to
 * WallpaperManager or copies it to public storage and offers an attach chooser; wallpaperPending
 * lets the receiver confirm a direct set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery119395 extends MivorioActivity {
    /**
     * Shared by all instances; isParentReachable asks it whether the "material" style applies.
     */
    private static MivorioActivity.StyleChecker styleChecker = new MivorioActivity.StyleChecker();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it is active for the whole created
     * life of the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
    /**
     * -1 means not yet resolved; onCreate fills it once.
     */
    int adSpaceId = -1;
    Gallery119395.PhotoAdapter photoAdapter;
    /**
     * Side in pixels of each square thumbnail. onCreate computes it and each view holder reads it
     * when built, so holders must be created after onCreate has set it.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
     */
    private int layoutMode = 1;
    private int lastIndex = -1;
    /**
     * Fixed at construction; it gates the wallpaper menu entry, the wallpaper action and, together
     * with canShare, whether cells get a context menu.
     */
    private boolean canSetWallpaper;
    private boolean canShare;
    /**
     * True from just before a direct wallpaper set until the set fails or the receiver has shown
     * its success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * The wallpaper path sets this to 2, the code handled in onRequestPermissionsResult; the
     * rationale dialog passes it to the permission request.
     */
    int storageRequestCode;
    /**
     * Adapter position chosen for wallpaper, kept so the permission callback can resume with the
     * same item.
     */
    private int selectedItemId;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    /**
     * Wallpaper support is decided once from FeatureCheck; sharing is always offered.
     */
    public Gallery119395() {
        this.canSetWallpaper = !FeatureCheck.isWallpaperRestricted();
        this.canShare = true;
    }

    // Copies the asset into the public pictures folder under a free file name and returns its file URI.
    private Uri copyAssetToPictures(int assetId, boolean asWallpaper) {
        // An empty asset path leaves uri null, so the method returns null without touching
        // storage.
        Uri uri = null;
        String assetPath = this.getAssetPath(assetId);
        if (assetPath != "") {
            uri = Uri.parse(assetPath);
        }

        File destFile = null;
        if (uri != null) {
            // The last segment of the asset path is the file name, and the extension keeps its
            // dot; for example "x/photo.png" gives ".png".
            String name = uri.getLastPathSegment();
            String extension = name.substring(name.lastIndexOf("."));
            // For wallpaper the base name becomes "wallpaper", so repeated copies come out as
            // wallpaper.png, wallpaper1.png and so on.
            if (asWallpaper) {
                if (name != null && !"".equals(name)) {
                    extension = name.substring(name.lastIndexOf("."));
                } else {
                    extension = ".jpg";
                }

                name = "wallpaper";
            } else if (name == null || "".equals(name)) {
                name = "image";
                extension = ".jpg";
            }

            File galleryDir;
            // Below FROYO the public pictures directory call does not exist, so the same folder is
            // built by hand from the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                galleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Assasins Creed Wallpapers");
            } else {
                galleryDir = new File("" + Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Assasins Creed Wallpapers");
            }

            // mkdirs also creates any missing parent folders.
            if (!galleryDir.exists()) {
                galleryDir.mkdirs();
            }

            String dirPath = galleryDir.getAbsolutePath();
            String result = null;
            if (dirPath != null) {
                result = uniqueFileUri(dirPath, name, extension);
            }

            if (result != null) {
                uri = Uri.parse(result);
                if (uri != null) {
                    destFile = new File(uri.getPath());
                }
            } else {
                uri = null;
            }

            if (destFile != null) {
                try {
                    // After the copy, the media scanner broadcast asks the system to index the new
                    // file. If the copy throws, the trace is printed and the file URI is still
                    // returned.
                    copyStream(this.getResources().getAssets().openFd(assetPath), destFile);
                    this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return uri;
    }

    /**
     * Maps an item index to an asset path by looking up the file name in the photo_files array and
     * prefixing the gallery asset folder; an empty entry gives "". An index outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int photoId) {
        String path = "";
        String[] files = this.getResources().getStringArray(R.array.Gallery119395_photo_files);
        if (!"".equals(files[photoId])) {
            path = "Gallery119395/gallery_722340_691939_119395/" + files[photoId];
        } else {
            path = "";
        }

        return path;
    }

    // Appends a counter to the name until no file of that name exists in the folder.
    private static String uniqueFileUri(String dir, String name, String extension) {
        // The first try has no counter. For example, if photo.jpg and photo1.jpg exist, it checks
        // both and then returns a URI ending in photo2.jpg.
        int fileIndex = 0;
        String fileName = name + extension;
        File test = new File(dir, fileName);

        while (test.exists()) {
            ++fileIndex;
            fileName = name + fileIndex + extension;
            test = new File(dir, fileName);
        }

        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Copies the asset's bytes to destFile in 8 KB chunks until read returns -1. Errors are
     * printed and rethrown to the caller, and both streams are closed in finally, input first.
     */
    private static void copyStream(AssetFileDescriptor asset, File destFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            int read = 0;
            byte[] buffer = new byte[8192];
            bis = new BufferedInputStream(asset.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(destFile));

            while (true) {
                read = bis.read(buffer);
                if (read == -1) {
                    break;
                }

                bos.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }

                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * Sets the item at position as wallpaper, either directly or through a system chooser; it does
     * nothing when canSetWallpaper is false or the item has no asset.
     */
    private void setWallpaper(int position) {
        if (this.canSetWallpaper) {
            // Below GINGERBREAD, unless WallpaperHelper asks for the chooser, the asset stream
            // goes straight to WallpaperManager.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser()) {
                String asset = this.getAssetPath(position);
                if (asset != "") {
                    try {
                        // Raised before the call so the WALLPAPER_CHANGED broadcast that follows
                        // is matched to this request and confirmed with a toast.
                        this.wallpaperPending = true;
                        InputStream inputStream = this.getResources().getAssets().open(asset);
                        try {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.canSetWallpaper) {
                String assetPath = this.getAssetPath(position);
                if (assetPath != "") {
                    // canSetWallpaper is true on this path, so the copy is named "wallpaper" plus
                    // a counter.
                    Uri copyUri = this.copyAssetToPictures(position, this.canSetWallpaper);
                    File file = new File(copyUri.getPath());
                    String path = file.getAbsolutePath();
                    // Looks up the media row by its _data path. The scan requested during the copy
                    // may not have finished yet, so when no row exists but the file does, a row
                    // with that path is inserted instead.
                    Cursor cr = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data=? ", new String[] {path}, null);
                    Uri uri = null;
                    if (cr != null && cr.moveToFirst()) {
                        int id = cr.getInt(cr.getColumnIndex("_id"));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", path);
                        uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cr != null) {
                        cr.close();
                    }

                    if (uri != null) {
                        // ATTACH_DATA with an image type lets the user pick an app that can use
                        // the image, such as a wallpaper setter.
                        Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                        attachIntent.setDataAndType(uri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getActivityTitleForAnalytics();

                        try {
                            this.startActivity(chooserIntent);
                        } catch (ActivityNotFoundException notFound) {
                            if (WallpaperHelper.hasWallpaperPicker()) {
                                WallpaperHelper.openWallpaperPicker(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream inputStream = this.getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                            this.getActivityTitleForAnalytics();
                                        } catch (IOException e) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    ;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same string resource serves as the toolbar title and the analytics title.
        return this.getString(R.string.Gallery119395_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names are read from a string array resource.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to a parent is offered only when the "material" style is present.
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
        boolean result = true;
        int groupId = item.getGroupId();
        int menuIndex = item.getItemId();
        if (menuIndex == RecyclerView.NO_POSITION) {
            result = super.onContextItemSelected(item);
        } else {
            switch (groupId) {
            case 1:
                if (this.canSetWallpaper) {
                    this.storageRequestCode = 2;
                    this.selectedItemId = menuIndex;
                    // Without the write permission the request is made and the method returns
                    // early; setWallpaper then runs only from the permission callback.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // If the system says a rationale is due, a dialog explains the request
                        // before asking; otherwise the request is made at once with code 2.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = this.getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onOkCancelClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                    // Only the OK button asks for the permission; any other
                                    // button does nothing.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery119395.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery119395.this.storageRequestCode);
                                        break;
                                    default:
                                        break;
                                    }
                                }
                            };
                            (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, onOkCancelClickListener).setNegativeButton(android.R.string.cancel, onOkCancelClickListener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        }
                        break;
                    }

                    // With the permission already granted, the wallpaper is set at once.
                    this.setWallpaper(this.selectedItemId);
                }
                break;
            case 2:
                break;
            case 3:
                if (this.canShare) {
                    Intent shareIntent = null;
                    if (this.canShare) {
                        // The stream extra is a content URI made of the provider authority plus
                        // the asset path, so no file is copied for sharing.
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType("image/jpeg");
                        String assetPath = this.getAssetPath(menuIndex);
                        if (assetPath != "") {
                            sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                        }
                    }

                    // An item with no asset gives no chooser, so nothing starts.
                    if (shareIntent != null) {
                        this.startActivity(shareIntent);
                    }
                }
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
            }
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; each onCreate registers it exactly once.
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        // The ad space is resolved only once, while the field still holds its -1 default.
        if (this.adSpaceId == -1) {
            this.adSpaceId = AdSpaceResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Gallery119395_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Worked example for a 1000×1800 display: min(333, 600) gives 333; 1000 / 333 is 3,
            // but 3 is less than 3.003, so columns rise to 4; the size then becomes 1000 / 4 =
            // 250. On a 1080×1920 display the division is exact, giving 3 columns of 360.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            if (this.columnCount < (double)display.getWidth() / (double)this.thumbnailSize) {
                ++this.columnCount;
            }

            // Recomputed so that the columns fill the width; integer division leaves fewer than
            // columnCount pixels unused.
            this.thumbnailSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
            case 0:
                this.layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                this.layoutManager = new GridLayoutManager(this, this.columnCount);
                break;
            default:
                this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // Built after thumbnailSize is final, because the holders it creates read that size.
            this.photoAdapter = new Gallery119395.PhotoAdapter(this);
            if (this.layoutMode == 1) {
                // Spacing decoration is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            this.recyclerView.setAdapter(this.photoAdapter);
        }

        // The content ad is loaded even when no recycler view was found.
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the wallpaper storage request. On grant it resumes with the remembered
        // selectedItemId; on denial or an empty result array, as on a cancelled request, it does
        // nothing. Other codes go to super.
        switch(requestCode) {
            case 2:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.setWallpaper(this.selectedItemId);
                break;
            } else {
                break;
            }

            default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // onCreate later looks up the recycler and contentAdLayout views in the content view.
        this.setContentView(R.layout.photo_index_main);
    }

    private final class WallpaperResultReceiver extends BroadcastReceiver {
        private WallpaperResultReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // WALLPAPER_CHANGED arrives for any wallpaper change, so the toast shows only while a
            // direct set from this activity is pending. Clearing the flag limits it to one toast
            // per request; the chooser path never raises the flag.
            if (Gallery119395.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery119395.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Supplies one thumbnail cell for each entry of the photo index array.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private Context context;
        private ImageCache imageCache = null;
        /**
         * Positions from this array are passed to getAssetPath, which reads photo_files, so both
         * arrays are indexed by the same position.
         */
        int photoFilesArrayId = R.array.Gallery119395_photo_index_files;
        Resources resources;
        String[] photoFiles;

        public PhotoAdapter(Context context) {
            this.resources = Gallery119395.this.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery119395.PhotoAdapter.ThumbnailViewHolder tvh = (Gallery119395.PhotoAdapter.ThumbnailViewHolder)holder;
            if (tvh != null && tvh.thumbnail != null) {
                // The full asset path is both the cache key and the view tag.
                String path = "Gallery119395/gallery_722340_691939_119395/" + this.photoFiles[position];
                ThumbnailTask task = new ThumbnailTask(tvh.thumbnail, path);
                // loadDrawable returns null when the image is not cached yet; the tag then stays
                // set to the path while the task goes to the cache. A cached drawable is shown at
                // once and the tag is cleared.
                tvh.thumbnail.setTag(path);
                BitmapDrawable img = this.imageCache.loadDrawable(path, task);
                if (img != null) {
                    tvh.thumbnail.setImageDrawable(img);
                    tvh.thumbnail.setTag(null);
                }

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout parameters but not attached; RecyclerView
            // attaches it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new Gallery119395.PhotoAdapter.ThumbnailViewHolder(itemView);
        }

        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // A context menu is installed only when at least one of its two actions is
                // enabled.
                if (Gallery119395.this.canSetWallpaper || Gallery119395.this.canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Every thumbnail is a square whose side is thumbnailSize.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery119395.this.thumbnailSize, Gallery119395.this.thumbnailSize));
                }

            }

            @Override
            public final void onClick(View view) {
                int position = this.getAdapterPosition();

                try {
                    // The detail activity is found by name at run time; if the class is missing,
                    // the tap does nothing. The index_position extra tells it which photo to show.
                    Class contentClass = Class.forName("com.mivorio.dev691939.app722340.Gallery119395_Content");
                    Intent intent = new Intent(Gallery119395.this, contentClass);
                    // An existing detail activity above this one is reused rather than stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    Navigator.startActivity(Gallery119395.this, intent);
                } catch (ClassNotFoundException cnfe) {
                    ;
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of each entry, and the group ids 1 and 3 tell
                // onContextItemSelected which action was picked.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery119395.this.canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery119395.this.canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
