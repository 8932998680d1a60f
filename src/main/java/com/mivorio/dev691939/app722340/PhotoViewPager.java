package com.mivorio.dev691939.app722340;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager; activeView is the page view being worked on, cleared on each selection. */
public class PhotoViewPager extends ViewPager {

    /**
     * The pager itself never reads or writes this field; its users set and clear it.
     */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
