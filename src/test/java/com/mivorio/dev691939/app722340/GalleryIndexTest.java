/*
 * Checks each gallery's index screen using real native graphics. Each thumbnail cell must be
 * square at the computed size, show the centre pixel of its own asset, and be untagged once
 * loaded. A second bind of the same position must get the same cached drawable without waiting.
 * Further tests check that a finished load skips a view tagged with another path but still fills
 * the cache, and that tapping a cell starts the matching viewer with the index_position extra.
 */
package com.mivorio.dev691939.app722340;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

/**
 * Native graphics mode makes BitmapFactory decode real pixels, which the centre-pixel comparisons
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryIndexTest {

    /**
     * A sampled and scaled thumbnail differs in size from its asset, so only the centre pixel is
     * compared.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void indexShowsASquareThumbnailOfEachPhotoLoadedOnceIntoTheCache() throws Exception {
        for (String id : Galleries.IDS) {
            Activity index = Robolectric.buildActivity(Galleries.index(id)).setup().get();
            final ViewGroup grid = (ViewGroup) index.findViewById(R.id.recycler);
            String[] files = Galleries.array(index, id, "photo_index_files");
            // Every photo must have a cell laid out on this display.
            assertEquals(files.length, grid.getChildCount());
            // Waits until every cell shows a bitmap, not just the first one.
            Galleries.waitFor(() -> {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (Galleries.shown((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)) == null) {
                        return false;
                    }
                }
                return true;
            });
            for (int i = 0; i < files.length; i++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
                // A 320 x 470 px display: a third of the shorter side is 106 px, 320 / 106 rounds up
                // to 4 columns, so each cell is 320 / 4 = 80 px square.
                assertEquals(80, thumbnail.getWidth());
                assertEquals(80, thumbnail.getHeight());
                try (InputStream in = index.getAssets().open(Galleries.assetPath(id, files[i]))) {
                    // The thumbnail's centre colour must match the full asset decoded directly.
                    assertEquals(centre(BitmapFactory.decodeStream(in)), centre(Galleries.shown(thumbnail)));
                }
                // A null tag means the task finished and set the image.
                assertNull(thumbnail.getTag());
            }
            // Guards against every cell showing the same image.
            assertNotEquals(centre(Galleries.shown((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail))),
                    centre(Galleries.shown((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail))));
            // Grid cells are spaced by the decoration.
            assertNotEquals(0, grid.getChildAt(0).getLeft());

            // A second bind takes the photo from the cache at once.
            RecyclerView.Adapter adapter = adapterOf(index);
            // A fresh holder, bound outside the RecyclerView, to position 1, whose photo is
            // already cached.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
            adapter.onBindViewHolder(holder, 1);
            ImageView rebound = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
            // assertSame requires the very drawable object from the cache, not a new decode.
            assertSame(((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable(), rebound.getDrawable());
            assertNull(rebound.getTag());
        }
    }

    /**
     * Each gallery class names its adapter field differently.
     */
    private static RecyclerView.Adapter adapterOf(Activity index) {
        if (index instanceof Gallery119395) {
            return ((Gallery119395) index).photoAdapter;
        }
        return index instanceof Gallery126372 ? ((Gallery126372) index).adapter : ((Gallery126374) index).adapter;
    }

    @Test
    public void aLoadForACellBoundToAnotherPhotoSinceIsNotShown() throws Exception {
        // A bare view without layout params, so the task targets the screen size.
        ImageView cell = new ImageView(RuntimeEnvironment.getApplication());
        String first = Galleries.assetPath("126374", "photo_3.jpg");
        // The tag names a different photo, as after the cell was rebound.
        cell.setTag(Galleries.assetPath("126374", "photo_4.jpg"));
        ThumbnailTask task = new ThumbnailTask(cell, first);
        task.execute();
        // Polls until the task has finished, running its posted result on the way.
        Galleries.waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertNull(cell.getDrawable());
        // The result still reached the cache, so loadDrawable returns it without starting the new
        // task.
        assertNotNull(ImageCache.getInstance(cell.getContext()).loadDrawable(first, new ThumbnailTask(cell, first)));
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() throws Exception {
        for (String id : Galleries.IDS) {
            Activity index = Robolectric.buildActivity(Galleries.index(id)).setup().get();
            ((ViewGroup) index.findViewById(R.id.recycler)).getChildAt(2).performClick();
            // Robolectric records the started intent instead of launching it.
            Intent opened = shadowOf(index).getNextStartedActivity();
            assertEquals(Galleries.viewer(id).getName(), opened.getComponent().getClassName());
            // The third cell is position 2.
            assertEquals(2, opened.getIntExtra("index_position", -1));
        }
    }
}
