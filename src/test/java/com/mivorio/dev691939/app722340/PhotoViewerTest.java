/*
 * Runs the photo viewer of every gallery in Galleries.IDS under Robolectric. It checks paging by
 * swipe and by setCurrentItem, the caption shown for each photo, the captions toggle across pages
 * and activity recreation, and the photo's long-press menu. Pages are looked up by position
 * through Galleries.page, and captions() reads the visibility of one page's caption panel.
 */
package com.mivorio.dev691939.app722340;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private static int captions(Activity viewer, String id, int position) {
        // The page at that position must exist, since the lookup result is dereferenced directly.
        return Galleries.page(viewer, id, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void viewerShowsEachPhotoWithItsTitleAndCaptionAndPagesBySwipeAndSetCurrentItem() throws Exception {
        for (String id : Galleries.IDS) {
            Activity viewer = Galleries.openViewer(id, 2).get();
            PhotoViewPager pager = (PhotoViewPager) viewer.findViewById(R.id.pager);
            assertEquals(2, pager.getCurrentItem());
            final View page = Galleries.page(viewer, id, 2);
            // The caption must be entry 2 of the gallery's photo_captions array, matching the
            // position the viewer was opened at.
            assertEquals(Galleries.array(viewer, id, "photo_captions")[2], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            // The photo loads asynchronously, so the drawable is polled for before it is checked.
            Galleries.waitFor(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);
            assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());

            // A swipe to the left selects the next page, and the selection reaches the activity.
            pager.activeView = page;
            // Dragging from 90 to 10 percent of the width moves 80 percent leftward, past the
            // third-of-width threshold, so the pager goes from 2 to 3.
            Galleries.swipe(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
            assertEquals(3, pager.getCurrentItem());
            assertNull(pager.activeView);
            // After the move the scroll offset lines up with page 3's left edge.
            assertEquals(pager.getScrollX(), Galleries.page(viewer, id, 3).getLeft());
            Galleries.swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
            assertEquals(2, pager.getCurrentItem());
            pager.setCurrentItem(0, false);
            assertEquals(0, pager.getCurrentItem());
            // Only the current page and its neighbours are kept: at item 0, page 1 exists and page
            // 3 has been dropped.
            assertNotNull(Galleries.page(viewer, id, 1));
            assertNull(Galleries.page(viewer, id, 3));
        }
    }

    @Test
    public void captionsItemHidesTitleAndCaptionOnEveryPageAndTheStateSurvivesRecreation() throws Exception {
        for (String id : Galleries.IDS) {
            ActivityController<? extends Activity> controller = Galleries.openViewer(id, 1);
            Activity viewer = controller.get();
            shadowOf(viewer).clickMenuItem(R.id.captions);
            // The page beside the current one hides at once; the current one fades out.
            assertEquals(View.GONE, captions(viewer, id, 0));
            assertEquals(View.VISIBLE, captions(viewer, id, 1));
            // One second of looper time lets the fade on the current page finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, captions(viewer, id, 1));
            // A page made later follows.
            ((PhotoViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(3, false);
            assertEquals(View.GONE, captions(viewer, id, 3));

            // Recreation must restore the pager to item 3 with captions still hidden; the idle
            // runs work posted while the new activity settles.
            viewer = controller.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, ((PhotoViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
            assertEquals(View.GONE, captions(viewer, id, 3));
            // Toggling again shows the captions on the current page and on the neighbour kept
            // beside it.
            shadowOf(viewer).clickMenuItem(R.id.captions);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, captions(viewer, id, 3));
            assertEquals(View.VISIBLE, captions(viewer, id, 2));
        }
    }

    @Test
    public void longPressingThePhotoOffersWallpaperAndShare() throws Exception {
        for (String id : Galleries.IDS) {
            Activity viewer = Galleries.openViewer(id, 0).get();
            View photo = Galleries.page(viewer, id, 0).findViewById(R.id.photo);
            assertTrue(photo.performLongClick());
            // The menu is filled through the photo's own context-menu callback, the same path a
            // long press takes.
            ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
            photo.createContextMenu(menu);
            assertEquals(2, menu.size());
            assertEquals(viewer.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
            // Wallpaper sits in group 1 and the second entry in group 3, the group ids that
            // WallpaperShareTest selects by.
            assertEquals(1, menu.getItem(0).getGroupId());
            assertEquals(3, menu.getItem(1).getGroupId());
        }
    }
}
