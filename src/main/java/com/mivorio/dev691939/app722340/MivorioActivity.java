package com.mivorio.dev691939.app722340;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the gallery screens: applies the detail style, sets the content view and shows the
 * action bar, with an up arrow that returns to the screen below.
 */
public abstract class MivorioActivity extends FragmentActivity {

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style goes on the theme before super.onCreate and setContentView, so the views
        // created afterwards pick up the detail overrides.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        // getActionBar is null when the theme has no action bar; the toolbar flags are then
        // ignored.
        if (isToolbarEnabled() && actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /**
     * Subclasses override this to apply a different detail style.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen rather than starting a parent, so the screen below resumes as it
        // was left.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether the app is built for the named style (R.string.app_style).
     */
    public static class StyleChecker {
        public boolean hasStyle(Context context, String style) {
            // An exact, case-sensitive match against app_style.
            return style.equals(context.getString(R.string.app_style));
        }
    }
}
