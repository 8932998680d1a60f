// Stand-in for the support library's GridLayoutManager (not served by the registries here): rows of
// spanCount items; the constructor goes through setSpanCount, and a new count re-lays the grid.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    /**
     * Counts below 1 don't throw here, unlike the library.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    int spans() {
        return spanCount;
    }
}
