/*
 * Insets every RecyclerView item equally, with the size taken from the screen density, so
 * neighbouring cells end up two insets apart.
 */
package com.mivorio.dev691939.app722340;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Gives each grid cell the same small gap on every side. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfGap;

    public GridSpacingDecoration(Context context) {
        // One dp rounded to px: density 1.5 gives 2 px, so neighbours sit 4 px apart.
        this.halfGap = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
