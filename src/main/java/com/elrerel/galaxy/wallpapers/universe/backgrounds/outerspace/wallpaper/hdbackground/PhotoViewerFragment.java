/*
 * Builds one viewer page from its arguments bundle, which holds the asset path, title, caption and
 * whether captions show. newInstance packs those values, onCreateView decodes the asset into the
 * image and fills the text views, and setCaptionsVisible updates the stored flag and reapplies it.
 * The text views are kept in fields so visibility can change after the view exists, and
 * showCaptions does nothing before that.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the viewer: an asset's picture with its title and caption. A long press on the picture
 * opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private AdController adController;
    private TextView titleView;
    private TextView captionView;

    /**
     * Only the bundle survives the fragment being recreated. adController is a plain field set
     * only here, so it is null on a fragment the system rebuilds.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, AdController adController) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.adController = adController;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String assetPath = args.getString(ARG_ASSET_PATH);
        try {
            // The full asset is decoded as it is, with no sampling, unlike the grid thumbnails.
            InputStream in = inflater.getContext().getAssets().open(assetPath);
            try {
                photo.setImageDrawable(Drawable.createFromStream(in, assetPath));
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            // the page stays without a picture
        }
        // Registering the picture lets a long press open the host activity's context menu for it.
        registerForContextMenu(photo);
        titleView = (TextView) view.findViewById(R.id.photo_title);
        titleView.setText(args.getString(ARG_TITLE));
        captionView = (TextView) view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // Applies the visibility stored in the arguments, which may differ from the layout's
        // default.
        showCaptions();
        return view;
    }

    /**
     * Shows or hides the title and caption; without forceUpdate only a change is applied.
     */
    public void setCaptionsVisible(boolean visible, boolean forceUpdate) {
        Bundle args = getArguments();
        // Without forceUpdate, an unchanged value is skipped. Forcing reapplies it even when the
        // flag already matches.
        if (forceUpdate || visible != args.getBoolean(ARG_CAPTIONS_VISIBLE)) {
            // Kept in the arguments, so a page restored by the pager keeps the choice.
            args.putBoolean(ARG_CAPTIONS_VISIBLE, visible);
            showCaptions();
        }
    }

    private void showCaptions() {
        if (titleView != null) {
            int visibility = getArguments().getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE;
            titleView.setVisibility(visibility);
            captionView.setVisibility(visibility);
        }
    }
}
