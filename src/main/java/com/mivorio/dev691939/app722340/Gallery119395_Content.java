/*
 * Shows a swipeable gallery of images stored as app assets, one page per entry of the photo_files
 * string array, and lets the user toggle captions, share the current image or set it as wallpaper.
 * Each asset path is the array entry placed under a fixed asset folder; getPhotoPath and the
 * adapter's getItem build it the same way. A wallpaper request from either menu goes through
 * setWallpaperWithPermission, possibly through onRequestPermissionsResult, and then to
 * setAsWallpaper. That method either exports the asset to public storage and offers it to other
 * apps, or streams it straight into WallpaperManager, setting wallpaperPending so
 * WallpaperSetReceiver can toast when the change is broadcast. Caption visibility lives in
 * captionsVisible, is saved under "CaptionState", and reaches pages through getItem,
 * refreshFragment and the adapter's weak fragment references.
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
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery119395_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Shared by all instances; used only by isParentReachable to test for the "material" style.
	 */
	private static MivorioActivity.StyleChecker styleChecker = new MivorioActivity.StyleChecker();

	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
	int selectedIndex = -1;
	/**
	 * Gates whether onCreate reads the "index_position" extra to choose the starting page.
	 */
	private boolean restoreIndex = true;
	/**
	 * Read once when the activity is constructed; hides the wallpaper menu entries and makes
	 * setAsWallpaper do nothing when false.
	 */
	private boolean wallpaperEnabled = !FeatureCheck.isWallpaperRestricted();
	private boolean shareEnabled = true;
	private boolean captionsDefault = true;
	/**
	 * Set true only just before a direct WallpaperManager.setStream call and cleared on
	 * IOException or by WallpaperSetReceiver, so the success toast only appears while a direct set
	 * is outstanding.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Starts from captionsDefault but is overwritten in onCreate and onRestoreInstanceState from
	 * the saved bundle.
	 */
	private boolean captionsVisible = captionsDefault;
	private ImageCache imageCache = null;

	/**
	 * Always set to 2 before use, matching the literal case 2 in onRequestPermissionsResult and
	 * the code passed on the direct request path.
	 */
	private int permissionRequestCode;

	/**
	 * Swaps the two unpinned detail styles for their pinned counterparts; any other style id from
	 * the superclass is returned unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {

        int styleResId = super.getDetailOverridesResId();

		if(styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage){
			styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if(styleResId == R.style.DetailOverrides_UnpinnedNoImage){
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return styleResId;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery119395_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return styleChecker.hasStyle(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	private Uri exportImage(int index, boolean appendSuffix) {
		String photoPath = getPhotoPath(index);
		if (photoPath != "") {
			Uri uri = Uri.parse(photoPath);
			if (uri != null) {
				// Get the original filename and extension

				String originalFileName = uri.getLastPathSegment();

				// Parse out the filename and extension parts
				String newFileName = originalFileName;
				// Keeps the extension including its dot, e.g. ".png" from "sunset.png".
				String fileExt = originalFileName.substring(originalFileName
						.lastIndexOf("."));
				if (appendSuffix) {
					if (originalFileName == null
							|| "".equals(originalFileName)) {
						newFileName = "wallpaper";
						fileExt = ".jpg";
					} else {
						fileExt = originalFileName
								.substring(originalFileName.lastIndexOf("."));
						newFileName = "wallpaper";
					}
				} else {
					if (originalFileName == null
							|| "".equals(originalFileName)) {
						newFileName = "image";
						fileExt = ".jpg";
					}
				}

				// FROYO and later use the public Pictures directory API; older versions build the
				// same Pictures path from the external storage root.
				File dir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					dir = new File(Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
							File.separator + "Assasins Creed Wallpapers");
				else
					dir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator
							+ "Assasins Creed Wallpapers");

				// the portion of the filesystem where the file will be saved
				if (!dir.exists()) {
					dir.mkdirs();
				}

				Uri destUri = null;
				File destFile = null;

				String filePathStr = dir.getAbsolutePath();
				if (filePathStr != null) {
					filePathStr = uniqueFileUri(filePathStr, newFileName,
							fileExt);
				}

				if (filePathStr != null) {
					destUri = Uri.parse(filePathStr);
					if (destUri != null) {
						destFile = new File(destUri.getPath());
					}
				}

				if (destFile != null) {
					// open the files and copy

					try {
						// photoPath is a path inside the APK assets, so the copy reads from the
						// package, not from storage; on IOException the trace is printed and
						// destUri is still returned.
						AssetFileDescriptor afd = getResources().getAssets()
								.openFd(photoPath);
						copyStream(afd, destFile);

						// The scan registers the new file with MediaStore, which setAsWallpaper
						// then queries by its absolute path.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								destUri));
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

				return destUri;
			}
		}

		return null;
	}

	private static String uniqueFileUri(String parentDir, String baseName,
			String fileExt) {
		String newFileName = baseName + fileExt;
		int fileCount = 0;
		File newFile = new File(parentDir, newFileName);
		while (newFile.exists()) {
			fileCount++;
			newFileName = baseName + fileCount + fileExt;
			newFile = new File(parentDir, newFileName);
		}

		return "file://" + parentDir + File.separator + newFileName;
	}

	/**
	 * Writing to public storage in exportImage needs WRITE_EXTERNAL_STORAGE. If it is already
	 * granted the wallpaper is set at once; otherwise a rationale dialog or a direct request is
	 * shown and the work resumes in onRequestPermissionsResult.
	 */
	private void setWallpaperWithPermission() {
		permissionRequestCode = 2;
		int permissionCheck = ContextCompat
				.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// Show an explanation to the user *asynchronously* -- don't
				// block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				String permissionRequest = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// The request is asynchronous; the result comes back to
							// onRequestPermissionsResult under permissionRequestCode.
							ActivityCompat
									.requestPermissions(
											Gallery119395_Content.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											permissionRequestCode);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							// nothing
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(permissionRequest)
						.setPositiveButton(android.R.string.ok, dialogClickListener)
						.setNegativeButton(android.R.string.cancel, dialogClickListener)
						.create().show();

			} else {

				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		} else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * instantiateItem returns the page's existing fragment or creates one through getItem, and
	 * also records it in fragmentReferences. The bounds check drops indexes such as position + 1
	 * on the last page.
	 */
	private void refreshFragment(int index, boolean captionsVisible,
			boolean forceRefresh) {
		if (index >= 0 && index < adapter.getCount()) {
			PhotoViewerFragment frag = (PhotoViewerFragment) adapter
					.instantiateItem(pager, index);
			if (frag != null) {
				frag.setCaptionVisible(captionsVisible, forceRefresh);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Both request paths use code 2. Only the first result is checked because one permission
		// is requested; an empty result array, as when the request is cancelled, does nothing.
		switch (requestCode) {
		case 2:
			if ((grantResults.length > 0)
					&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				setAsWallpaper(pager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * Copies in 8192-byte chunks until read returns -1, then closes both buffered streams in
	 * finally; any IOException is printed and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor fIn, File fOut)
			throws IOException {
		BufferedInputStream inBuf = null;
		BufferedOutputStream outBuf = null;
		try {
			int n;
			byte[] buffer = new byte[8192];

			inBuf = new BufferedInputStream(fIn.createInputStream());
			outBuf = new BufferedOutputStream(new FileOutputStream(fOut));

			while ((n = inBuf.read(buffer)) != -1) {
				outBuf.write(buffer, 0, n);
			}

		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (inBuf != null)
					inBuf.close();
				if (outBuf != null)
					outBuf.close();

			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Items are told apart by group id (1 for wallpaper, 3 for share) because every item id is
		// 0; onContextItemSelected switches on these groups.
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentIndex = pager.getCurrentItem();
		if (currentIndex != -1) {
			// group ids as added in onCreateContextMenu
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					setWallpaperWithPermission();
				}
				break;
			// Group 2 is consumed without any action.
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					Intent intent = createShareIntent(currentIndex);
					if (intent != null) {
						startActivity(intent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Items from the inflated menu are removed when captions default off or wallpaper is
			// disabled.
			if (!captionsDefault)
				menu.removeItem(R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareEnabled) {
			// Added in code with R.id.share so onOptionsItemSelected handles it like the inflated
			// items, pinned to the action bar with a share icon.
			MenuItem miShare = menu.add(0, R.id.share, 0,
					R.string.options_menu_share);

			if (miShare != null) {
				miShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

	            if (miShare != null) {
					miShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					miShare.setIcon(R.drawable.ic_share_black_24dp);
				}

			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// respond to menu item selection
		case R.id.set_as_wallpaper:
			setWallpaperWithPermission();
			return true;
		case R.id.share:
			Intent intent = createShareIntent(pager.getCurrentItem());
			startActivity(intent);
			return true;
		case R.id.captions:
			// The current page is refreshed with force; other pages still reachable through weak
			// references get the new state without force, and pages created later read
			// captionsVisible in getItem.
			captionsVisible = !captionsVisible;

			int currentIndex = pager.getCurrentItem();

			refreshFragment(currentIndex, captionsVisible, true);

			for (int i = 0; i < adapter.getCount(); i++) {
				WeakReference<Fragment> reference = adapter.fragmentReferences.get(i);
				PhotoViewerFragment fragment = (PhotoViewerFragment) (reference != null ? reference
						.get() : null);
				if (i != currentIndex && fragment != null) {
					fragment.setCaptionVisible(captionsVisible, false);
				}
			}

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Same key and default as onCreate, so the restored state matches what onSaveInstanceState
		// wrote.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState",
					true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			// Written after the superclass has saved its own state; onCreate and
			// onRestoreInstanceState both read it back.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery119395_activity_title);

		// A fresh launch uses captionsDefault; a recreated activity keeps the user's last toggle.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState",
					true);
		} else {
			captionsVisible = captionsDefault;
		}

		// The same cache instance is handed to every fragment in getItem.
		imageCache = ImageCache.getInstance(this);

		// Receive broadcast when wallpaper is set
		IntentFilter wallpaperFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver only reacts while
		// wallpaperPending is true.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages, e.g. 32 px on a display with density
		// 2.0.
		int gap = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(gap);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		Bundle extras = getIntent().getExtras();
		int index = -1;

		// A missing extra or -1 leaves the pager on page 0; setCurrentItem with false jumps
		// without animation.
		if (restoreIndex) {
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}

			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
				AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Returns the asset path for index, or "" when the index is out of range or the array entry is
	 * empty. Example: entry "c.jpg" becomes "Gallery119395/gallery_722340_691939_119395/c.jpg".
	 */
	private String getPhotoPath(int index) {
		Resources res = getResources();
		String[] paths = res
				.getStringArray(R.array.Gallery119395_photo_files);
		if (index >= 0 && index < paths.length) {
			String relPath = paths[index];
			if (!"".equals(relPath))
			{
				String photoPath = "Gallery119395/gallery_722340_691939_119395/" + relPath;
				return photoPath;
			}
		}
		return "";
	}

	/**
	 * Builds an ACTION_SEND intent whose stream is a content Uri made of the app's asset provider
	 * authority followed by the asset path, wrapped in a chooser; returns null when sharing is off
	 * or the index has no path.
	 */
	private Intent createShareIntent(int index) {
		Intent sendIntent = null;
		if (shareEnabled) {
			if (shareEnabled) {
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");

				String photoPath = getPhotoPath(index);
				if (photoPath != "")
				{
					sendIntent.putExtra(
							Intent.EXTRA_STREAM,
							Uri.parse("content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/" + photoPath));
				}
				else
				{
					sendIntent = null;
				}
			}
		}

		if (sendIntent != null) {
			return Intent.createChooser(sendIntent,
					getString(R.string.share_using));
		}

		return null;
	}

	/**
	 * Two routes: on GINGERBREAD and later, or when WallpaperHelper asks for it, the image is
	 * exported and handed to other apps through ATTACH_DATA; otherwise the asset stream goes
	 * straight to WallpaperManager. setDirectly switches to the direct route when the hand-off
	 * finds no handler and no picker.
	 */
	private void setAsWallpaper(int index) {

		if (wallpaperEnabled) {
			boolean setDirectly = false;

			// On API 9+, or when WallpaperHelper.useSetAsChooser() is true, the image is exported
			// and offered to other apps through ATTACH_DATA; otherwise the asset is streamed
			// straight into WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
				if (wallpaperEnabled) {
					String photoPath = getPhotoPath(index);

					if (photoPath != "") {
						// wallpaperEnabled is true here, so the exported copy is named "wallpaper"
						// with the asset's extension.
						Uri contentUri = exportImage(index, wallpaperEnabled);

						File imageFile = new File(contentUri.getPath());
						String path = imageFile.getAbsolutePath();
						Uri contentUri2 = null;

						// Looks up a MediaStore row whose DATA equals the exported file's path and
						// builds a content Uri from its _ID; with no row, a new one is inserted
						// for the file if it exists. The receiving app gets this content Uri
						// rather than the file path.
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.ImageColumns._ID },
								MediaStore.Images.ImageColumns.DATA + "=? ",
								new String[] { path }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));

							contentUri2 = Uri
									.withAppendedPath(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											String.valueOf(id));
						} else {
							if (imageFile.exists()) {

								ContentValues values = new ContentValues();

								values.put(MediaStore.Images.Media.DATA, path);

								contentUri2 = getContentResolver()
										.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}

						if (contentUri2 != null) {
							Intent localIntent = new Intent(
									"android.intent.action.ATTACH_DATA");
							localIntent.setDataAndType(contentUri2, "image/*");
							localIntent.putExtra("mimeType", "image/*");
							Intent attachIntent = Intent.createChooser(
									localIntent, 
									getString(R.string.set_as_chooser_title));
							// Needed because the chooser is started with a flag for a new task,
							// keeping the receiving app outside this activity's task.
							attachIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(attachIntent);
							} catch (ActivityNotFoundException e) {
								// If no app handles ATTACH_DATA, use the WallpaperHelper picker
								// when there is one; otherwise setDirectly makes the block below
								// set the asset directly through WallpaperManager.
								if (WallpaperHelper.hasWallpaperPicker()) {
									WallpaperHelper.openWallpaperPicker(this);
								} else {
									setDirectly = true;
								}
							}
						}
					}
				}
			} else {
				String photoPath = getPhotoPath(index);

				if (photoPath != "") {
					try {
						// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast caused by
						// the change finds it true and shows the success toast.
						wallpaperPending = true;
						InputStream inputStream = getResources()
								.getAssets().open(photoPath);
						try {
							WallpaperManager myWallpaperManager = WallpaperManager
									.getInstance(this);
							myWallpaperManager.setStream(inputStream);
						} finally {
							inputStream.close();
						}

						getActivityTitleForAnalytics();

					} catch (IOException e) {
						// A failed open or set clears the flag so a later unrelated wallpaper
						// change shows no success toast.
						wallpaperPending = false;
						Toast.makeText(
								Gallery119395_Content.this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}

			// Reached only when no app handled ATTACH_DATA and WallpaperHelper has no picker;
			// repeats the direct WallpaperManager route for the same asset.
			if (setDirectly) {
				try {
					String photoPath = getPhotoPath(index);

					if (photoPath != "") {
						try {
							wallpaperPending = true;
							InputStream inputStream = getResources()
									.getAssets().open(photoPath);
							try {
								WallpaperManager myWallpaperManager = WallpaperManager
										.getInstance(this);
								myWallpaperManager.setStream(inputStream);
							} finally {
								inputStream.close();
							}

							getActivityTitleForAnalytics();

						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(
									Gallery119395_Content.this,
									R.string.failed_to_set_wallpaper,
									Toast.LENGTH_LONG).show();
						}
					}
				} catch (NullPointerException e) {
				}
			}
		}
	}

	/**
	 * One page per entry in photo_files. The state adapter destroys off-screen fragments, so weak
	 * references keyed by position let the activity reach the ones still alive without keeping
	 * them in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragmentReferences = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The count is read from resources on every call, so it always matches the array
			// getPhotoPath uses.
			Resources res = getResources();
			String[] paths = res
					.getStringArray(R.array.Gallery119395_photo_files);
			return paths.length;
		}

		@Override
		public Fragment getItem(int index) {
			Resources res = getResources();
			if (res != null) {
				PhotoViewerFragment result = null;
				String[] paths = res
						.getStringArray(R.array.Gallery119395_photo_files);
				String[] titles = res
						.getStringArray(R.array.Gallery119395_photo_titles);
				String[] captions = res
						.getStringArray(R.array.Gallery119395_photo_captions);
				// titles and captions are indexed with the same index as paths, so each array
				// needs at least as many entries as photo_files.
				if (paths != null && titles != null && captions != null) {
					String relPath = paths[index];
					String photoPath = "Gallery119395/gallery_722340_691939_119395/" + relPath;
					String photoTitle = titles[index];
					String photoCaption = captions[index];

					result = PhotoViewerFragment.newInstance(photoPath, photoTitle,
							photoCaption, captionsVisible, imageCache);

				}
				return result;
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoViewerFragment result = (PhotoViewerFragment) super.instantiateItem(container,
					position);
			if (result != null) {
				// The old reference for this position is cleared before a new one replaces it.
				WeakReference<Fragment> fr = fragmentReferences.get(position);
				if (fr != null) {
					fr.clear();
				}
				fragmentReferences.put(position, new WeakReference<Fragment>(
						result));
			}
			return result;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The map entry is kept but cleared, so later lookups for this position yield a
			// reference whose get returns null.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fr = fragmentReferences.get(position);
			if (fr != null) {
				fr.clear();
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Both pages that can be visible mid-swipe are refreshed with the current caption state;
		// position + 1 past the last page is ignored by refreshFragment.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		pager.activeView = null;
		refreshFragment(position, captionsVisible, false);
	}

	/**
	 * Shows the success toast once per direct wallpaper set by clearing wallpaperPending after the
	 * first ACTION_WALLPAPER_CHANGED broadcast.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	}

}
