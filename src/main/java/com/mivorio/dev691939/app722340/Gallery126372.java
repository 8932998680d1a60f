/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and connects the RecyclerView to PhotoAdapter. Its view
 * holders add context menu items whose group id picks the action and whose item id carries the
 * adapter position, and onContextItemSelected reads both. Setting a wallpaper may first ask for
 * storage-write permission, with the index kept in pendingItemId so onRequestPermissionsResult can
 * resume. setAsWallpaper copies the asset into public Pictures, finds or inserts its MediaStore
 * row and offers it through an ATTACH_DATA chooser, falling back to the wallpaper picker or
 * WallpaperManager.setStream; the receiver registered in onCreate reads wallpaperSetInProgress to
 * confirm direct sets.
 */
package com.mivorio.dev691939.app722340;

import android.Manifest;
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
import java.io.OutputStream;

/**
 * App component that renders an index for an image gallery.
 */
public class Gallery126372 extends MivorioActivity {
   /**
    * Chosen in onCreate from layoutMode; it is a GridLayoutManager with columnCount spans when
    * layoutMode is 1.
    */
   protected RecyclerView.LayoutManager layoutManager;
   protected RecyclerView recyclerView;

   /**
    * One static checker shared by every instance; isParentReachable asks it whether this activity
    * has the "material" style.
    */
   private static MivorioActivity.StyleChecker styleChecker = new MivorioActivity.StyleChecker();

   /**
    * -1 means not resolved yet, so onCreate asks AdSpaceResolver only while the value is still -1.
    */
   int adSpaceId = -1;
   /**
    * Number of grid columns, computed in onCreate before the layout manager is built.
    */
   private int columnCount = 0;
   PhotoAdapter adapter;
   /**
    * Fixed when the activity is constructed; it gates the wallpaper menu item, the permission flow
    * and setAsWallpaper itself.
    */
   private boolean canSetWallpaper = !FeatureCheck.isWallpaperRestricted();
   private boolean canShare = true;
   /**
    * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
    * or by WallpaperChangeReceiver, so the success toast belongs only to a set this activity
    * started.
    */
   private boolean wallpaperSetInProgress = false;
   /**
    * 0 selects a list and 1 a grid, and any other value falls back to a list; nothing in this
    * class assigns it after construction, so the grid is used.
    */
   private int layoutMode = 1;
   private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
   /**
    * Photo index saved before the permission request so onRequestPermissionsResult can set the
    * wallpaper after the user grants access.
    */
   private int pendingItemId;
   private int selectedIndex = -1;
   /**
    * Side length in pixels of each square thumbnail, computed in onCreate and read by every
    * PhotoViewHolder constructor.
    */
   private int thumbnailSize = 0;
   /**
    * Set to 2 before the rationale dialog; the dialog passes it to requestPermissions so the
    * result lands in case 2 of onRequestPermissionsResult.
    */
   int permissionRequestCode;

   @Override
   protected boolean isToolbarEnabled() {
      return true;
   }

   @Override
   protected void setContentView() {
      setContentView(R.layout.photo_index_main);
   }

   @Override
   protected boolean isParentReachable() {
      return styleChecker.hasStyle(this, "material");
   }

   @Override
   protected boolean isDetailActivity() {
      return false;
   }

   @Override
   public String[] getParentClassNamesArray() {
      // Parent activity class names come from a string array resource rather than code.
      return getResources().getStringArray(R.array.activity_000_classes);
   }
   @Override
   protected String getActivityTitleForAnalytics() {
      return getString(R.string.Gallery126372_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Photo Index";
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();

   }

   @Override
   protected void onPause() {
      super.onPause();

   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The receiver is registered before any wallpaper can be set here so the WALLPAPER_CHANGED
      // broadcast is not missed; onDestroy unregisters it.
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      registerReceiver(wallpaperChangeReceiver, filter);

      if (adSpaceId == -1) {
         adSpaceId = AdSpaceResolver.resolve(this);
      }

      setToolbarTitle(R.string.Gallery126372_activity_title);
      recyclerView = (RecyclerView) findViewById(R.id.recycler);
      if (recyclerView != null) {
         Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

         // Find the number of columns needed to cover the screen width
         int columnThreshold = 3;
         // Example, portrait 1080x1920: min(360, 640) gives 360, then 1080/360 gives 3 columns and
         // the check below leaves it at 3.
         thumbnailSize = Math.min(display.getWidth() / columnThreshold, display.getHeight() / columnThreshold);
         columnCount = display.getWidth() / thumbnailSize;
         // The integer division rounds down, so a partial column is added back. Example, landscape
         // 1920x1080: the size is 360, 1920/360 gives 5, 5 < 5.33 makes it 6, and the next step
         // shrinks thumbnails to 1920/6 = 320.
         if (columnCount < (double) display.getWidth() / (double) thumbnailSize) {
            columnCount++;
         }

         // Adjust the thumbnail size to ensure the images spread out across the screen width.
         thumbnailSize = display.getWidth() / columnCount;

         // use this setting to improve performance if you know that changes
         // in content do not change the layout size of the RecyclerView
         recyclerView.setHasFixedSize(true);
         // The layout manager must be set before the adapter so the RecyclerView can lay out its
         // items.
         switch (layoutMode) {
            case 0:
               layoutManager  = new LinearLayoutManager(this);
               break;
            case 1:
               layoutManager  = new GridLayoutManager(this, columnCount);
               break;
            default:
               layoutManager = new LinearLayoutManager(this);
               break;
         }
         recyclerView.setLayoutManager(layoutManager);

         // The adapter reads its photo list from resources when it is created, and its holders
         // read thumbnailSize, which is already final at this point.
         adapter = new PhotoAdapter(this);
         // Spacing between cells is added only in grid mode.
         if (layoutMode == 1) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(this));
         }
         recyclerView.setAdapter(adapter);
      }
      // The ad is requested once the list is set up and goes into the contentAdLayout container.
      AdLoader.loadAd(this,
          (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onContextItemSelected(MenuItem contextItem) {
      // The item id holds the index of the selected photo, the group id the selected action.
      boolean result = true;
      // The item id is the adapter position stored by onCreateContextMenu. NO_POSITION (-1) occurs
      // when the holder had no position then, and such items go to the superclass.
      int anIndex = contextItem.getItemId();
      if (anIndex != RecyclerView.NO_POSITION) {
         switch (contextItem.getGroupId()) {
            case 1:
               // Set as Wallpaper
               if (canSetWallpaper) {
                  // The request code and index are stored first because the permission answer
                  // arrives later in onRequestPermissionsResult.
                  permissionRequestCode = 2;
                  pendingItemId = anIndex;
                  // Without the grant, the user sees a rationale dialog or a direct request. With
                  // it, the wallpaper is set at once.
                  if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                     // Should we show an explanation?
                     if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                             Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener clickListener = (new DialogInterface
                                .OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialogInterface, int buttonId) {
                              // Only the positive button asks for the permission. Cancel closes
                              // the dialog, and no wallpaper is set.
                              switch (buttonId) {
                                 default:
                                    break;
                                 case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery126372.this,
                                       new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                    break;
                              }
                           }
                        });
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                        builder.setMessage(message)
                           .setPositiveButton(android.R.string.ok, clickListener)
                           .setNegativeButton(android.R.string.cancel, clickListener);
                        builder.create().show();
                     } else {
                        // No explanation needed, we can request the permission
                        ActivityCompat.requestPermissions(this,
                           new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                           2);
                     }
                  } else {
                     setAsWallpaper(anIndex);
                  }
               }
               break;
            case 2:
               // No menu item is added with group 2, so this case never acts.
               break;
            case 3:
               // Share Image
               if (canShare) {
                  Intent shareIntent = null;
                  if (canShare) {
                     // The share intent carries a content URI built from the provider authority
                     // plus the asset path from getPhotoAssetPath, wrapped in a chooser titled
                     // with share_using.
                     shareIntent = new Intent(Intent.ACTION_SEND);
                     shareIntent.setType("image/jpeg");

                     String fileNamePath = getPhotoAssetPath(anIndex);
                     if (fileNamePath != "") {
                        // Share the asset through the app's content provider
                        Uri contentPath = Uri.parse("content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/" + fileNamePath);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentPath);
                        String shareTitle = getString(R.string.share_using);
                        shareIntent = Intent.createChooser(shareIntent, shareTitle);
                     } else {
                        // When the photo has no asset path, no intent is built and nothing starts.
                        shareIntent = null;
                     }
                  }
                  if (shareIntent != null) {
                     startActivity(shareIntent);
                  }
               }
               break;
            default:
               // Groups not handled here go to the superclass, whose return value becomes the
               // result.
               result = super.onContextItemSelected(contextItem);
               break;
         }
      } else {
         result = super.onContextItemSelected(contextItem);
      }
      return result;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // This matches the registerReceiver call in onCreate; each registration is removed once.
      unregisterReceiver(wallpaperChangeReceiver);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         case 2:
            // Only the first grant result is checked, since a single permission was requested. An
            // empty array, as with an interrupted request, sets nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               setAsWallpaper(pendingItemId);
            }
            break;
         default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
      }
   }

   /**
    * Maps a position in the Gallery126372_photo_files array to an asset path under the gallery
    * folder. Example: entry "a.jpg" gives "Gallery126372/gallery_722340_691939_126372/a.jpg",
    * while an empty entry gives "". The position must be in range of that array, or the lookup
    * throws ArrayIndexOutOfBoundsException.
    */
   private String getPhotoAssetPath(int position) {
      String fileNamePath = "";
      String[] photoFiles = getResources().getStringArray(R.array.Gallery126372_photo_files);
      if (!"".equals(photoFiles[position])) {
         fileNamePath = "Gallery126372/gallery_722340_691939_126372/" + photoFiles[position];
      }
      return fileNamePath;
   }

   private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
      File f = null;
      Uri contentUri = null;
      String fileNamePath = getPhotoAssetPath(position);
      if (fileNamePath != "") {
         contentUri = Uri.parse(fileNamePath);
         if (contentUri != null) {
            // For "dir/photo.png" the last segment is "photo.png" and the extension is ".png", the
            // text from the last dot on.
            String fileName = contentUri.getLastPathSegment();
            String fileExtension = fileName.substring(fileName.lastIndexOf("."));
            // Wallpaper copies are renamed "wallpaper" and keep the original extension, so
            // repeated sets produce wallpaper.png, wallpaper1.png and so on through
            // uniqueFilePath.
            if (isWallpaper) {
               if (fileName != null && !"".equals(fileName)) {
                  fileExtension = fileName.substring(fileName.lastIndexOf("."));
                  fileName = "wallpaper";
               } else {
                  fileName = "wallpaper";
                  fileExtension = ".jpg";
               }
            } else {
               if (fileName == null || "".equals(fileName)) {
                  fileName = "image";
                  fileExtension = ".jpg";
               }
            }

            // Get a pictures directory File object to use to save the file
            File picturesDirectory;
            // From FROYO on, the public Pictures directory comes from the platform API. Older
            // releases build the same path from the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(
                     Environment.DIRECTORY_PICTURES),
                     File.separator + "Assasins Creed Wallpapers");
            } else {
               picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator +
                     "Pictures" + File.separator + "Assasins Creed Wallpapers");
            }
            if (!picturesDirectory.exists()) {
               // mkdirs also creates any missing parent folders.
               picturesDirectory.mkdirs();
            }

            // Verify the new file name is unique
            String pictureFilePath = picturesDirectory.getAbsolutePath();
            if (pictureFilePath != null) {
               pictureFilePath = uniqueFilePath(pictureFilePath, fileName, fileExtension);
            }
            if (pictureFilePath != null) {
               contentUri = Uri.parse(pictureFilePath);
               if (contentUri != null) {
                  f = new File(contentUri.getPath());
               }
            } else {
               contentUri = null;
            }
            if (f != null) {
               AssetFileDescriptor source;
               try {
                  // Copy the data into the Pictures directory
                  source = this.getResources().getAssets().openFd(fileNamePath);
                  copyStream(source, f);

                  // Broadcast that a new image file was added to the device
                  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
               } catch (IOException e1) {
                  // Catch the error but don't do anything with the output file
                  e1.printStackTrace();
               }
            }
         }
      }
      return contentUri;
   }

   /*
    * Set an image as the current wallpaper.
    */
   private void setAsWallpaper(int anIndex) {
      if (canSetWallpaper) {
         // From GINGERBREAD on, or when WallpaperHelper prefers a chooser, the photo goes to other
         // apps through ATTACH_DATA. Otherwise the else branch sets it directly with
         // WallpaperManager.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
            if (canSetWallpaper) {
               String fileNamePath = getPhotoAssetPath(anIndex);
               Uri contentUri = null;
               if (fileNamePath != "") {
                  // canSetWallpaper is true here, so the copy is saved under the "wallpaper" name.
                  contentUri = copyPhotoToPictures(anIndex, canSetWallpaper);
                  File pictureFile = new File(contentUri.getPath());
                  String pictureFilePath = pictureFile.getAbsolutePath();
                  // Find the content URI for the existing picture file
                  Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID },
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[] { pictureFilePath }, null);
                  if (cursor != null && cursor.moveToFirst()) {
                     int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                     // Builds a content URI for the found row by appending its _ID to the external
                     // images URI.
                     contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                  } else {
                     // If the picture isn't in the media library then insert it
                     if (pictureFile.exists()) {
                        // The new row holds only the file path; insert returns the row's content
                        // URI, or null.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, pictureFilePath);
                        contentUri = getContentResolver().insert(
                              MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                     } else {
                        contentUri = null;
                     }
                  }
                  // The cursor is closed whether or not a row was found.
                  if (cursor != null) {
                     cursor.close();
                  }
               }
               if (contentUri != null) {
                  // Tell the OS to use this wallpaper picture
                  Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                  intent.setDataAndType(contentUri, "image/*");
                  intent.putExtra("mimeType", "image/*");

                  // Include a chooser title
                  String chooserDialogTitle = getString(R.string.set_as_chooser_title);
                  Intent chooserIntent = Intent.createChooser(intent, chooserDialogTitle);
                  // NEW_TASK is added to the chooser intent before it is started.
                  chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                  getActivityTitleForAnalytics();
                  try {
                     // If no app can handle the intent, the fallbacks below try the system
                     // wallpaper picker and then a direct WallpaperManager set from the asset.
                     startActivity(chooserIntent);
                  } catch (ActivityNotFoundException e) {
                     // No activity can take the picture
                     if (WallpaperHelper.hasWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                     } else {
                        // No alternative available so try the old way
                        try {
                           if (fileNamePath != "") {
                              try {
                                 // The flag is raised before setStream so the WALLPAPER_CHANGED
                                 // broadcast that follows produces the success toast.
                                 wallpaperSetInProgress = true;
                                 InputStream inputStream = getResources().getAssets().open(fileNamePath);

                                 // Update the wallpaper manager to use the selected image
                                 try {
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                 } finally {
                                    // The asset stream is closed in finally, so it is released
                                    // even when setStream throws.
                                    inputStream.close();
                                 }

                                 getActivityTitleForAnalytics();
                              } catch (IOException ie) {
                                 // Failed to set the wallpaper
                                 wallpaperSetInProgress = false;
                                 Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                              }
                           }
                        } catch (NullPointerException n) {
                        }
                     }
                  }
               }
            }
         } else {
            // Set the wallpaper the old way
            String fileNamePath = getPhotoAssetPath(anIndex);
            if (fileNamePath != "") {
               try {
                  // Same direct path as the fallback above: raise the flag, stream the asset into
                  // WallpaperManager, close the stream, and on IOException clear the flag and show
                  // a failure toast.
                  wallpaperSetInProgress = true;
                  InputStream inputStream = getResources().getAssets().open(fileNamePath);

                  // Update the wallpaper manager to use the selected image
                  try {
                     WallpaperManager.getInstance(this).setStream(inputStream);
                  } finally {
                     inputStream.close();
                  }

                  getActivityTitleForAnalytics();
               } catch (IOException ie) {
                  // Failed to set the wallpaper
                  wallpaperSetInProgress = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         }
      }
   }

   // Find a unique filename by incrementing a counter until a file doesn't exist with that name
   private static String uniqueFilePath(String filePath, String fileName, String fileExtension) {
      String uniquePath = null;
      String sharePictureFileName = fileName + fileExtension;
      File sharePictureFile = new File(filePath, sharePictureFileName);
      int nameModifier = 0;
      // Example: with "wallpaper" and ".jpg", if wallpaper.jpg and wallpaper1.jpg exist, the loop
      // stops at wallpaper2.jpg.
      while (sharePictureFile.exists()) {
         nameModifier++;
         sharePictureFileName = fileName + nameModifier + fileExtension;
         sharePictureFile = new File(filePath, sharePictureFileName);
      }
      uniquePath = "file://" + filePath + File.separator + sharePictureFileName;

      return uniquePath;
   }

   /**
    * Copies the whole asset into outputFile. Any IOException is printed and rethrown to the
    * caller, and both streams are closed in finally.
    */
   private static void copyStream(AssetFileDescriptor source, File outputFile) throws IOException {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try {
         // The buffer holds 8192 bytes, the most read per pass.
         byte[] buffer = new byte[8 * 1024];
         inputStream = new BufferedInputStream(source.createInputStream());
         outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
         int bytesRead;
         // read returns -1 at end of stream, and only bytesRead bytes are written, so a short
         // final chunk is copied exactly.
         while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         // Ensure that all streams are closed to avoid resource leaks
         try {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   /**
    * Custom receiver for the WALLPAPER_CHANGED intent that tells the user when the wallpaper was set.
    */
   private final class WallpaperChangeReceiver extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent intent) {
         // Only wallpaper changes started through setStream raise the flag. Changes made through
         // the chooser or by other apps show no toast.
         if (wallpaperSetInProgress) {
            // Provide feedback via a toast notification
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            // Clearing the flag means only the first broadcast after a set shows the toast.
            wallpaperSetInProgress = false;
         }
      }
   }

   /*
    * Adapter implementation to handle loading and display for the recycler view
    */
   public final class PhotoAdapter extends RecyclerView.Adapter {

      private Context context;
      private ImageCache imageCache = null;
      private final LayoutInflater inflater;
      /**
       * The item count and thumbnail names come from the photo_index_files array.
       * getPhotoAssetPath reads photo_files with the same position, so both arrays are expected to
       * have matching order.
       */
      int itemsArrayResId = R.array.Gallery126372_photo_index_files;
      Resources resources = getResources();
      /**
       * The inner class can call the activity's getResources while its fields are being set up, so
       * the array is read once per adapter.
       */
      String[] photoFiles = resources.getStringArray(itemsArrayResId);

      public PhotoAdapter(Context context) {
         this.context = context;
         this.inflater = LayoutInflater.from(context);
         // The cache comes from ImageCache.getInstance for this context rather than being created
         // here.
         this.imageCache = ImageCache.getInstance(context);
      }

      /*
       * Total number of items
       */
      @Override
      public int getItemCount() {
         // One grid cell is shown for each entry in the index array, empty entries included.
         return photoFiles.length;
      }

      /*
       * Inflates a grid entry and wraps it in a new ViewHolder.
       */
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // inflate is called with attachToRoot false because the RecyclerView attaches the item
         // view itself.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
         return new PhotoViewHolder(view);
      }

      /*
       * Binds the thumbnail for the given position. A cached image is shown right away; otherwise the
       * thumbnail task loads it.
       */
      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Get and set the image for the view holder
         PhotoViewHolder holderImpl = (PhotoViewHolder) holder;
         if (holderImpl != null && holderImpl.thumbnail != null) {
            // Check to see if the image has already been loaded
            String fileNamePath = "Gallery126372/gallery_722340_691939_126372/" + photoFiles[position];
            ThumbnailTask thumbnailTask = new ThumbnailTask(holderImpl.thumbnail, fileNamePath);
            // Save the new association between the target holder and the path.
            holderImpl.thumbnail.setTag(fileNamePath);
            // A new task is made for each bind and handed to the cache with the path; a drawable
            // returned at once is used directly below.
            BitmapDrawable bitmapDrawable = imageCache.loadDrawable(fileNamePath, thumbnailTask);
            if (bitmapDrawable != null) {
               // Use the bitmap from memory
               holderImpl.thumbnail.setImageDrawable(bitmapDrawable);
               // The ImageView no longer needs to be tagged.
               holderImpl.thumbnail.setTag(null);
            }
         }
      }

      /*
       * ViewHolder for a grid photo entry that handles clicks and the context menu.
       */
      public final class PhotoViewHolder extends RecyclerView.ViewHolder
          implements View.OnClickListener, View.OnCreateContextMenuListener {
         ImageView thumbnail = null;

         public PhotoViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            // The long-press menu listener is attached only when at least one action is enabled,
            // so an empty menu is never shown.
            if (canSetWallpaper || canShare) {
               v.setOnCreateContextMenuListener(this);
            }
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            if (thumbnail != null) {
               // Each thumbnail becomes a thumbnailSize square, so columnCount cells span the
               // display width.
               thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }
         }

         @Override
         public void onClick(View view) {
            // Display the selected image
            int position = getAdapterPosition();

            try {
               // The detail activity is found by name at run time. If the class cannot be loaded,
               // the tap does nothing.
               Class<?> myClass = Class.forName("com.mivorio.dev691939.app722340.Gallery126372_Content");
               Intent intent = new Intent(Gallery126372.this, myClass);
               // CLEAR_TOP removes any activities above an existing instance of the detail
               // activity so it comes back to the front.
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

               // Set an Intent extra with position of image
               intent.putExtra("index_position", position);
               Navigator.startActivity(Gallery126372.this, intent);
            } catch (ClassNotFoundException e) {
            }
         }

         @Override
         public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            int position = getAdapterPosition();
            contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
            if (canSetWallpaper) {
               // Group 1 means wallpaper and group 3 means share, and the item id carries the
               // position; onContextItemSelected reads both values back.
               contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
            }
            if (canShare) {
               contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
            }
         }
      }
   }
}
