/*
 * Tests the home screen that Dashboard builds, launched through StartTest. Tapping entries starts
 * a gallery index or views the store link, and the store link falls back from market to web to a
 * toast. The grid keeps two columns in portrait and widens in landscape to match the portrait
 * column width, including after it is reattached. The last test opens each gallery screen directly
 * and checks that the up arrow shows and finishes the screen.
 */
package com.mivorio.dev691939.app722340;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String STORE_LINK = "details?id=com.mivorio.dev691939.app722340";

    static ViewGroup grid(Activity home) {
        // Dashboard sets the RecyclerView as its content view, so it is the first child of
        // android.R.id.content.
        return (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void tappingAGalleryOpensItsIndexAndTheStoreEntryOpensTheMarket() throws Exception {
        Activity home = StartTest.launch();
        grid(home).getChildAt(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery126372.class.getName(), opened.getComponent().getClassName());
        Gallery126372 index = Robolectric.buildActivity(Gallery126372.class, opened).setup().get();
        // That gallery has four photos, each with a cell.
        assertEquals(4, index.recyclerView.getChildCount());

        // The fourth entry runs the store class; with no resolver checks, the market intent is
        // simply recorded.
        grid(home).getChildAt(3).performClick();
        assertEquals("market://" + STORE_LINK, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeLinkFallsBackToTheWebAndThenToAToast() throws Exception {
        Activity home = StartTest.launch();
        // From here, startActivity throws ActivityNotFoundException unless a resolver is
        // registered, which drives openMarketUri through its fallbacks.
        shadowOf(home.getApplication()).checkActivities(true);
        new Market212103().runIntent(home);
        // Neither the market URI nor the web URL resolves, so nothing starts and the toast shows.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_LINK));
        // Registering the web URL lets the first fallback succeed.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        new Market212103().runIntent(home);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        assertEquals("android?p=x.y", FeatureCheck.toAmazonPath("details?id=x.y"));
        assertEquals("", FeatureCheck.toAmazonPath("developer?id=Someone"));
    }

    @Test
    public void portraitHomeKeepsTwoColumns() throws Exception {
        ViewGroup grid = grid(StartTest.launch());
        // Portrait keeps the two columns that were asked for.
        assertEquals(2, ((ColumnGridLayoutManager) ((RecyclerView) grid).getLayoutManager()).spanCount);
        // The first two cells share a row, and the third starts the next row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
    }

    /**
     * An 820 x 400 dp landscape display at mdpi, where dp equals px.
     */
    @Test
    @Config(qualifiers = "w820dp-h400dp-land-mdpi")
    public void landscapeHomeMatchesThePortraitColumnWidthAfterTheFirstLayout() throws Exception {
        ViewGroup grid = grid(StartTest.launch());
        // Portrait column: 400 / 2 = 200 px; 820 px across fits that best with 4 columns of 205.
        assertEquals(205, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getLeft());
        // Four per row, so cells 0 and 3 share a top.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(3).getTop());

        // Attached again, the recount starts from the 2 requested columns, not from the 4 applied.
        ViewGroup content = (ViewGroup) grid.getParent();
        // Detaching and reattaching runs layout again; idling lets it finish.
        content.removeView(grid);
        content.addView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 205 px apart after the second layout.
        assertEquals(205, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getLeft());
    }

    @Test
    public void everyGalleryScreenShowsUpAndItReturnsToTheScreenBelow() {
        // Both screens of each gallery, index and viewer, opened without extras.
        Class<?>[] screens = {Gallery119395.class, Gallery119395_Content.class, Gallery126372.class,
                Gallery126372_Content.class, Gallery126374.class, Gallery126374_Content.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            // The up arrow must be enabled on each screen.
            assertTrue(screen.getSimpleName(), (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // The home item calls finish in MivorioActivity.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
