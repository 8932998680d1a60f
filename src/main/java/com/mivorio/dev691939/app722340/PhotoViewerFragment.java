/*
 * Builds one viewer page from its arguments: the title and caption text, the visibility of the
 * caption panel, and the photo. The photo comes from ImageCache at once, or later from a
 * ThumbnailTask. setCaptionVisible stores the new flag first and touches the panel only while a
 * view exists. onDestroyView drops the panel reference, so later calls update only the flag.
 */
package com.mivorio.dev691939.app722340;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One viewer page: the photo, with its title and caption over it. The caption state lives in the
 * arguments, so a call made before the view exists is applied when it is made.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Set by newInstance but not kept in the arguments, so a fragment the system recreates has
     * null here and falls back to the shared instance in onCreateView.
     */
    private ImageCache imageCache;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Not attached here; the container adds the page itself.
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        String path = args.getString(PATH);
        // The path is tagged before loading because ThumbnailTask draws only while the tag still
        // matches; a null tag means the photo is shown.
        photo.setTag(path);
        // Returns the cached drawable, or returns null after starting the task, which sets the
        // image later.
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ThumbnailTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // Lets the hosting activity show its context menu on a long press of the photo.
        getActivity().registerForContextMenu(photo);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /** Shows or hides title and caption, fading when animate is set. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // An unchanged state returns early, which also avoids restarting a running fade.
        if (getArguments().getBoolean(CAPTIONS_VISIBLE) == visible) {
            return;
        }
        // Stored before the view check, so a page whose view is not built yet takes the new state
        // in onCreateView.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Copied into a final local for the end action, because onDestroyView can null
        // captionPanel before a fade ends.
        final View panel = captionPanel;
        if (panel == null) {
            return;
        }
        // A cancelled animation skips its end action, so a fade-out in progress cannot hide a
        // panel that is now being shown.
        panel.animate().cancel();
        if (!animate) {
            // A cancelled fade may leave alpha part way, so it is restored.
            panel.setAlpha(1f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            panel.setAlpha(0f);
            panel.setVisibility(View.VISIBLE);
            panel.animate().alpha(1f);
        } else {
            // After the fade out, the panel is hidden and alpha goes back to 1, so a later show
            // without animation is fully opaque.
            panel.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    panel.setVisibility(View.GONE);
                    panel.setAlpha(1f);
                }
            });
        }
    }
}
