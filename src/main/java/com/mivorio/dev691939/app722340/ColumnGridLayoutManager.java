/*
 * A GridLayoutManager that can widen its column count to suit the RecyclerView's real width. The
 * requested count is kept in a field by setSpanCount, while attach and layout events store the
 * recount in the parent's span count. Attaching stores a weak reference to the view and recounts
 * at once. If the view has no width yet, a one-shot global layout listener repeats the recount
 * after layout.
 */
package com.mivorio.dev691939.app722340;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Starts empty, so calculateSpanCount returns the requested count unchanged until the manager
     * is attached.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Picks the span count (up to 8 above the requested one) whose column width best matches the reference column width.
    protected final int calculateSpanCount(int spanCount) {
        RecyclerView recyclerView = this.recyclerRef.get();
        if (recyclerView != null) {
            // A width of 0 means the view has not been laid out yet, so the requested count is
            // used for now and the listener recounts once a width exists.
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
                return spanCount;
            } else {
                Context context = recyclerView.getContext();
                if (ScreenUtils.shouldScaleColumns(context)) {
                    int recyclerViewWidth = recyclerView.getWidth();
                    // Example: reference width 1080 and a requested count of 3 give a nominal
                    // column width of 360.
                    int nominalWidth = ScreenUtils.getReferenceWidth(context) / spanCount;
                    int bestSpanCount = spanCount;
                    int minDiff = Integer.MAX_VALUE;
                    int previousDiff = Integer.MAX_VALUE;
                    // Continuing the example with a view 1440 wide: 3 columns give 480 (gap 120)
                    // and 4 give 360 (gap 0, best so far). 5 give 288 (gap 72), which is not below
                    // 0 and is above the previous gap, so the loop stops and returns 4.
                    for (int i = 0; i < 9; i++) {
                        int newDiff = recyclerViewWidth / (spanCount + i);
                        newDiff = Math.abs(newDiff - nominalWidth);
                        if (newDiff < minDiff) {
                            bestSpanCount = spanCount + i;
                            minDiff = newDiff;
                        } else if (newDiff > previousDiff) {
                            // Column width only shrinks as the count grows, so once the gap starts
                            // to rise the search stops early.
                            break;
                        }
                        previousDiff = newDiff;
                    }
                    return bestSpanCount;
                }
                return spanCount;
            }
        }else{
            return spanCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // A weak reference, cleared again on detach, so the manager does not keep the view alive.
        this.recyclerRef = new WeakReference<>(recyclerView);
        // Recounts from the stored requested count, not the current span count, so a widened count
        // is not widened again.
        super.setSpanCount(calculateSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerRef = new WeakReference<>(null);
    }

    /**
     * Keeps the field at the requested count, so every recount starts from it; the scaled count
     * goes to super directly.
     */
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }


    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The removeOnGlobalLayoutListener name exists only from Jelly Bean on; older versions
            // use the older name. Removing first makes the listener fire once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Calls the parent's setter directly so the override does not replace the stored
            // requested count with the scaled one.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
