/*
 * Shows a grid of photos bundled as assets, listed by a string array resource, with thumbnails
 * loaded through an ImageCache, and opens a detail screen for a tapped photo. A long press opens a
 * context menu to set the photo as wallpaper or to share it. Before the wallpaper path runs, the
 * storage write permission is checked and the chosen position is kept in pendingPosition so that
 * onRequestPermissionsResult can resume the request. Setting the wallpaper either streams the
 * asset straight into WallpaperManager or copies it into the public Pictures folder, registers it
 * with MediaStore and offers an ATTACH_DATA chooser. wallpaperPending is raised before each direct
 * set and cleared by the WALLPAPER_CHANGED receiver, which shows the success toast.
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
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery126374 extends MivorioActivity
{
    /**
     * Static and shared by every instance; isParentReachable uses it to test for the "material"
     * style.
     */
    private static MivorioActivity.StyleChecker styleChecker = new MivorioActivity.StyleChecker();
    /**
     * Computed once when the activity object is built. When it is false, setAsWallpaper returns at
     * once and the context menu gets no wallpaper entry.
     */
    private boolean canSetWallpaper = !FeatureCheck.isWallpaperRestricted();
    /**
     * Together with canSetWallpaper, decides whether holders register a context menu at all and
     * whether the share entry is added.
     */
    private boolean canShare = true;
    /**
     * -1 means not resolved yet; onCreate fills it only while it still holds -1.
     */
    int adSpaceIndex = -1;
    private int lastIndex = -1;
    /**
     * True only between the start of a direct WallpaperManager.setStream call and either its
     * failure or the next WALLPAPER_CHANGED broadcast. This lets the receiver show the success
     * toast only for sets started here.
     */
    private boolean wallpaperPending = false;
    PhotoAdapter adapter;
    /**
     * Holds 2 when the rationale dialog is shown, so the dialog's listener requests with the same
     * code that onRequestPermissionsResult matches.
     */
    int permissionRequestCode;
    /**
     * Adapter position whose wallpaper request is waiting on the permission result, which arrives
     * later in a separate callback.
     */
    private int pendingPosition;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Pixel edge of each square thumbnail. It is 0 until onCreate computes it, so holders must be
     * created after that point.
     */
    private int thumbSize = 0;
    private int columns = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value selects a
     * vertical LinearLayoutManager.
     */
    private int layoutType = 1;


    /**
     * Binds one thumbnail per entry of the photo index array, so the item count is that array's
     * length. Positions also index the full-size photo_files array in photoPath and the detail
     * screen's "index_position" extra.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        int photoIndexFiles = R.array.Gallery126374_photo_index_files;
        Resources resources = getResources();
        /**
         * Read from the outer activity's resources when the adapter is built, which is why
         * onCreate creates the adapter only after the activity is set up.
         */
        String[] photoFiles = resources.getStringArray(photoIndexFiles);

        public PhotoAdapter(Context context1)
        {
            this.context = context1;
            inflater = LayoutInflater.from(context);
            // Thumbnails go through the cache returned by ImageCache.getInstance for this context,
            // not straight from assets.
            imageCache = ImageCache.getInstance(this.context);
        }
        @Override public final int getItemCount() { return photoFiles.length; }
        @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position)
        {
            PhotoViewHolder photoviewholder = (PhotoViewHolder)viewholder;
            if(photoviewholder != null && photoviewholder.imageView != null)
            {
                // For an index entry "a.jpg" this gives
                // "Gallery126374/gallery_722340_691939_126374/a.jpg".
                String path = "Gallery126374/gallery_722340_691939_126374/"+ photoFiles[position];
                ThumbnailTask thumbnailTask = new ThumbnailTask(photoviewholder.imageView, path);
                // The tag holds the requested path while a load may still be pending for this
                // view.
                photoviewholder.imageView.setTag(path);
                BitmapDrawable bitmapdrawable = imageCache.loadDrawable(path, thumbnailTask);
                // On a cache hit the drawable is set at once and the tag is cleared. On a miss
                // nothing is set here, and the image is left to thumbnailTask, which was given the
                // view and the path.
                if(bitmapdrawable != null)
                {
                    photoviewholder.imageView.setImageDrawable(bitmapdrawable);
                    photoviewholder.imageView.setTag(null);
                }
            }
        }
        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
        {
            // Inflated without attaching, because RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.index_grid_entry, viewgroup, false);
            return new PhotoViewHolder(view);
        }



        /**
         * Each holder handles taps, which open the detail screen, and long presses, which build
         * the context menu, for its own row.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView imageView = null;
            public PhotoViewHolder(View view)
            {
                super(view);
                view.setOnClickListener(this);
                // The menu listener is registered only if at least one action is allowed, so no
                // long press opens an empty menu.
                if(canSetWallpaper|| canShare)
                {
                    view.setOnCreateContextMenuListener(this);
                }
                imageView = (ImageView) view.findViewById(R.id.thumbnail);
                if(imageView != null)
                {
                    // Forces each thumbnail to a thumbSize by thumbSize square, which makes the
                    // grid columns fill the screen width.
                    imageView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }
            @Override
            public final void onClick(View view)
            {
                int position = getAdapterPosition();
                try
                {
                    // The detail class name is built by appending "_Content" to this activity's
                    // fully qualified name. If no such class is found, the tap does nothing.
                    Class contentClass = Class.forName("com.mivorio.dev691939.app722340"+".Gallery126374"+ "_Content");
                    Intent intent = new Intent(Gallery126374.this, contentClass);
                    // An existing detail screen above this one is reused instead of being stacked
                    // again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the adapter position to pick which photo to show.
                    intent.putExtra("index_position", position);
                    Navigator.startActivity(Gallery126374.this, intent);
                }
                catch(ClassNotFoundException ex)
                {

                }
            }
            @Override
            public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
            {
                // The item id carries the adapter position and the group id the action (1 for
                // wallpaper, 3 for share). onContextItemSelected reads both back.
                int position = getAdapterPosition();
                contextmenu.setHeaderTitle(R.string.photo_context_menu_title);
                if(canSetWallpaper)
                {
                    contextmenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if(canShare)
                {
                    contextmenu.add(3, position, 0, R.string.photo_context_menu_share);
                }


            }
        }
    }



    private Uri copyPhotoToGallery(int position, boolean asWallpaper)
    {

        java.io.File file = null;
        String photopath = photoPath(position);
        Uri uri = null;
        if(photopath != "")
        {
            uri = Uri.parse(photopath);
            if(uri != null)
            {
                // For the asset "Gallery126374/gallery_722340_691939_126374/b.png", the last
                // segment is "b.png" and ext becomes ".png".
                String name = uri.getLastPathSegment();
                String ext = name.substring(name.lastIndexOf("."));
                // For wallpaper copies the base name becomes "wallpaper" and the extension is
                // kept, so "b.png" is saved as wallpaper.png, or wallpaper1.png and so on if that
                // name is taken.
                if(asWallpaper)
                {
                    if(name != null && !"".equals(name))
                    {
                        ext = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else
                    {
                        name = "wallpaper";
                        ext = ".jpg";
                    }
                } else
                if(name == null || "".equals(name))
                {
                    name = "image";
                    ext = ".jpg";
                }
                java.io.File galleryDir;
                // From FROYO on, the platform's public Pictures directory is used. Older versions
                // build the same <external storage>/Pictures path by hand.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    galleryDir = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), java.io.File.separator + "Assasins Creed Wallpapers");
                }
                else
                {
                    galleryDir = new java.io.File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(java.io.File.separator).append("Pictures").append(java.io.File.separator).append("Assasins Creed Wallpapers").toString());
                }
                if(!galleryDir.exists()) {
                    // Creates the folder together with any missing parent folders before a name is
                    // chosen inside it.
                    galleryDir.mkdirs();
                }
                String fileUri = galleryDir.getAbsolutePath();
                if(fileUri != null) {
                    fileUri = uniqueFileUri(fileUri, name, ext);
                }
                if(fileUri != null)
                {
                    uri = Uri.parse(fileUri);
                    if(uri != null)
                    {
                        file = new java.io.File(uri.getPath());
                    }
                } else
                {
                    uri = null;
                }
                if(file != null)
                {
                    AssetFileDescriptor assetfiledescriptor;
                    try
                    {
                        // openFd only works for assets stored uncompressed in the package.
                        // Otherwise it throws a FileNotFoundException, which the IOException
                        // handler below catches.
                        assetfiledescriptor = getResources().getAssets().openFd(photopath);
                        copyAsset(assetfiledescriptor, file);
                        // The scan request makes the copied file show up in MediaStore and gallery
                        // apps. setAsWallpaper relies on MediaStore to build a content URI for it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    }
                    catch(IOException ex)
                    {

                        ex.printStackTrace();

                    }
                }

            }
        }

        return uri;
    }

    /**
     * Maps a position to the full-size asset path through the photo_files array; an empty entry
     * yields "". The position must lie inside the array, or the index throws. For the entry
     * "b.jpg" the result is "Gallery126374/gallery_722340_691939_126374/b.jpg".
     */
    private String photoPath(int i)
    {
        String str;
        String[] s;
        Resources  res = getResources();
        s = res.getStringArray(R.array.Gallery126374_photo_files);


        String photopath;
        if(!"".equals(s[i]))
        {
            str = "gallery_722340_691939_126374";
            photopath = (new StringBuilder()).append("Gallery126374/").append(str).append("/").append(s[i]).toString();
        }
        else
        {
            photopath = "";
        }

        return photopath;
    }

    // Returns a file:// URI for the first name in the folder that is not taken yet
    private static String uniqueFileUri(String dir, String name, String extension)
    {
        String result;
        java.io.File file = new java.io.File(dir, (new StringBuilder()).append(name).append(extension).toString());
        int fileIndex;
        for(fileIndex = 0; file.exists(); )
        {
            fileIndex++;
            file = new java.io.File(dir, (new StringBuilder()).append(name).append(fileIndex).append(extension).toString());
        }

        if(fileIndex == 0)
        {
            result = (new StringBuilder()).append("file://").append(dir).append(java.io.File.separator).append(name).append(extension).toString();
        }
        else
        {
            result = (new StringBuilder()).append("file://").append(dir).append(java.io.File.separator).append(name).append(fileIndex).append(extension).toString();
        }
        return result;
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Both streams are
     * closed in the finally block, and any IOException is printed and then rethrown to the caller.
     */
    private static void copyAsset(android.content.res.AssetFileDescriptor assetfiledescriptor, java.io.File file)
            throws IOException
    {
        BufferedInputStream bufferedinputstream = null;
        BufferedOutputStream bufferedoutputstream = null;
        try
        {
            byte buffer[] = new byte[8192];
            // createInputStream reads only this asset's slice of the package file, not the whole
            // package.
            bufferedinputstream = new BufferedInputStream(assetfiledescriptor.createInputStream());
            bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file));
            do
            {
                int i = bufferedinputstream.read(buffer);
                if(i == -1)
                {
                    break;
                }
                bufferedoutputstream.write(buffer, 0, i);
            } while(true);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            throw ioexception;
        }
        finally
        {
            try
            {
                if(bufferedinputstream != null)
                {
                    bufferedinputstream.close();
                }
                if(bufferedoutputstream != null)
                {
                    bufferedoutputstream.close();
                }
            }
            catch(IOException ioexception1)
            {
                ioexception1.printStackTrace();
                throw ioexception1;
            }
        }
    }

    /**
     * Sets the photo at position as wallpaper. On API levels below 9, when no chooser is
     * supported, the asset stream goes straight to WallpaperManager. Otherwise the photo is copied
     * out and the user picks an app through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position)
    {
        Uri contentUri = null;
        if(!canSetWallpaper)
            return;
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser())
        {
            // set the wallpaper directly from the asset stream
            if(canSetWallpaper)
            {
                String assetPath = photoPath(position);
                if(assetPath != "")
                {
                    try
                    {
                        InputStream inputstream;
                        // Raised before setStream so that the WALLPAPER_CHANGED broadcast caused
                        // by this set finds it true. It is reset on failure so that a later change
                        // does not show the success toast.
                        wallpaperPending = true;
                        inputstream = getResources().getAssets().open(assetPath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(inputstream);
                        }
                        finally
                        {
                            // Closed whether or not setStream succeeds.
                            inputstream.close();
                        }
                        getActivityTitleForAnalytics();



                    }
                    catch(IOException ioexception1)
                    {

                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        else
        {
            // copy the photo to the gallery and offer a "set as" chooser
            if(canSetWallpaper)
            {
                String photopath = photoPath(position);
                if(photopath != "")
                {
                    // canSetWallpaper is known to be true here, so the copy is saved under the
                    // "wallpaper" base name.
                    Uri uri1 = copyPhotoToGallery(position, canSetWallpaper);
                    java.io.File file = new java.io.File(uri1.getPath());
                    String path = file.getAbsolutePath();
                    // Looks for an existing MediaStore image row whose _data column equals the
                    // copied file's absolute path. A row with _id 42, for example, gives a content
                    // URI ending in /42.
                    Cursor cursor = getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                            "_id"
                    }, "_data=? ", new String[] {
                            path
                    }, null);
                    if(cursor != null && cursor.moveToFirst())
                    {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        contentUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else
                    if(file.exists())
                    {
                        // The scanner broadcast may not have indexed the file yet, so a row is
                        // inserted directly to obtain a content URI for the chooser.
                        android.content.ContentValues contentvalues = new ContentValues();
                        contentvalues.put("_data", path);
                        contentUri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                    }
                    if(cursor != null)
                    {
                        cursor.close();
                    }
                    if(contentUri != null)
                    {
                        Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                        attachIntent.setDataAndType(contentUri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();

                        try
                        {
                            startActivity(chooserIntent);
                        }
                        catch(ActivityNotFoundException ex)
                        {
                            // If no app answers the chooser, the system wallpaper picker is tried
                            // first. Failing that, the asset is streamed straight into
                            // WallpaperManager, just as in the direct branch above.
                            if(WallpaperHelper.hasWallpaperPicker())
                            {
                                WallpaperHelper.openWallpaperPicker(this);
                            } else
                            {
                                try
                                {

                                    if(photopath != "")
                                    {
                                        try
                                        {
                                            InputStream inputstream1;
                                            wallpaperPending = true;
                                            inputstream1 = getResources().getAssets().open(photopath);
                                            try
                                            {
                                                WallpaperManager.getInstance(this).setStream(inputstream1);
                                            }
                                            finally
                                            {
                                                inputstream1.close();
                                            }
                                            getActivityTitleForAnalytics();



                                        }
                                        catch(IOException ioexception)
                                        {

                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch(NullPointerException exc)
                                {
                                }
                            }

                        }
                    }
                }
            }
        }
        return;
    }

    public Gallery126374()
    {
        // The receiver is built here because its field is final, and it must exist before onCreate
        // registers it.
        wallpaperReceiver = new WallpaperReceiver();
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery126374_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // The parent screen counts as reachable only when the current style is "material".
        return styleChecker.hasStyle(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem)
    {
        boolean flag;
        int i = menuitem.getItemId();
        // Items built by the holders carry the adapter position as their id. An id equal to
        // NO_POSITION (-1) is passed to the base class untouched.
        if(i != RecyclerView.NO_POSITION)
        {
            switch(menuitem.getGroupId())
            {

                case 1:
                {
                    if(canSetWallpaper)
                    {
                        // Code 2 is the case that onRequestPermissionsResult handles for wallpaper
                        // requests.
                        permissionRequestCode = 2;
                        pendingPosition = i;
                        int i1 = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                        if(i1 != PackageManager.PERMISSION_GRANTED)
                        {
                            // When the system advises a rationale, an explanatory dialog is shown
                            // first and its OK button starts the request. Otherwise the request
                            // goes out at once.
                            if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                            {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onclicklistener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public final void onClick(DialogInterface dialoginterface, int which)
                                    {
                                        switch(which)
                                        {
                                            // Only the positive button starts the permission
                                            // request, and any other choice just closes the
                                            // dialog.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery126374.this, new String[] {
                                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                                }, permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }


                                };
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(message).setPositiveButton(android.R.string.ok, onclicklistener).setNegativeButton(android.R.string.cancel, onclicklistener).create().show();
                            } else
                            {
                                // Uses the literal code 2, the same value stored in
                                // permissionRequestCode above.
                                ActivityCompat.requestPermissions(this, new String[] {
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                }, 2);
                            }
                        } else
                        {
                            // With the permission already granted, the wallpaper is set right away
                            // for the saved position.
                            setAsWallpaper(pendingPosition);
                        }
                    }

                    flag = true;
                    break;
                }
                case 3:
                {
                    if(canShare)
                    {
                        Intent shareIntent = null;
                        if (canShare)
                        {
                            String assetPath;
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("image/jpeg");
                            assetPath = photoPath(i);
                            if (assetPath != "")
                            {
                                Uri uri1 = Uri.parse("content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/" + assetPath);
                                sendIntent.putExtra("android.intent.extra.STREAM", uri1);
                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));

                            }

                        }
                        if(shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    flag = true;
                    break;
                }
                // Group 2 is consumed without any action.
                case 2:
                    flag = true;
                    break;
                default:
                {
                    flag = super.onContextItemSelected(menuitem);
                    break;
                }
            }
        }
        else
        {
            flag = super.onContextItemSelected(menuitem);
        }
        return flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter intentfilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy, so the two calls pair across the
        // activity's life.
        registerReceiver(wallpaperReceiver, intentfilter);
        if(adSpaceIndex == -1)
        {
            adSpaceIndex = AdSpaceResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery126374_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if(recyclerView != null)
        {
            WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            android.view.Display display = windowmanager.getDefaultDisplay();
            int i = display.getWidth();
            int k = display.getHeight();
            // A 1000x1800 screen gives min(333, 600) = 333 and columns = 1000/333 = 3. Since 3 <
            // 3.003, columns rounds up to 4 and thumbSize becomes 1000/4 = 250. A 1080x1920 screen
            // stays at 3 columns of 360.
            thumbSize = Math.min(i / 3, k / 3);
            columns = display.getWidth() / thumbSize;
            if(columns < (double) display.getWidth() / thumbSize) {
                columns = columns + 1;
            }
            thumbSize = display.getWidth() / columns;
            recyclerView.setHasFixedSize(true);
            switch(layoutType)
            {
                // Any layoutType other than 1 falls back to a vertical list, the same as 0.
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columns);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            if(layoutType == 1)
            {
                // Spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        // Loads the content-placement ad into the contentAdLayout container.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        switch(requestCode)
        {
            case 2:
                // A cancelled request arrives with empty grantResults and is ignored. Only an
                // explicit grant resumes the wallpaper request for pendingPosition.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows the success toast for a WALLPAPER_CHANGED broadcast only while a direct set is
     * pending, then clears the flag, so each pending set yields at most one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if(wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

        private WallpaperReceiver()
        {
        }

    }

    private final BroadcastReceiver wallpaperReceiver;
}
