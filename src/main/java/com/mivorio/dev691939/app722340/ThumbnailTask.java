/*
 * The constructor fixes the target size and keeps the application context. doInBackground opens
 * the asset twice: once to read its bounds, then to decode it with a power-of-two sample size.
 * onPostExecute caches the result and sets it on the weakly held view only when the view's tag
 * still names this path.
 */
package com.mivorio.dev691939.app722340;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, sampled down to the view's set size (or the screen's),
 * stores it in ImageCache and shows it only if the view is still tagged with the same path.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {

    /**
     * Weak, so a pending load does not keep a discarded page or cell in memory.
     */
    private final WeakReference<ImageView> viewRef;
    private final Context context;
    private final String path;
    private final int targetWidth;
    private final int targetHeight;

    public ThumbnailTask(ImageView view, String path) {
        this.viewRef = new WeakReference<>(view);
        // The application context, so the task does not keep an activity alive.
        this.context = view.getContext().getApplicationContext();
        this.path = path;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative and 0 means unset, so only positive pixel
        // sizes count; otherwise the full screen size is used.
        boolean sized = params != null && params.width > 0 && params.height > 0;
        this.targetWidth = sized ? params.width : metrics.widthPixels;
        this.targetHeight = sized ? params.height : metrics.heightPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, but it
            // consumes the stream.
            try (InputStream in = context.getAssets().open(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // The sample size keeps doubling while the next halving still covers the target on
            // both sides. For a 2000 x 1500 asset and a 400 x 300 target: 1 becomes 2 (1000 x
            // 750), then 4 (500 x 375), then stops because 250 < 400, so the decode is 500 x 375.
            while (options.outWidth / (sampleSize * 2) >= targetWidth && options.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            // The first stream was used up by the bounds pass, so a fresh one is opened.
            try (InputStream in = context.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // decodeStream gives null for data it cannot decode, and then nothing is cached.
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        // Cached even when the view has moved on, so the next bind of this path finds the image at
        // once.
        ImageCache.getInstance(context).put(path, drawable);
        ImageView view = viewRef.get();
        if (view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as showing its photo.
            view.setTag(null);
        }
    }
}
