/*
 * The arguments carry the asset path, title, caption and starting caption flag. The loader is set
 * directly on the instance and so is lost when the system recreates the fragment; onCreate then
 * falls back to the app-wide loader. The caption flag is read from saved state when there is some
 * and from the arguments otherwise. It is saved on every onSaveInstanceState, so the last
 * setCaptionState outlives recreation.
 */
package com.mivorio.dev677622.app760949;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo screen: the photo, and a sliding panel with its title and caption. A long
 * press on the photo opens the screen's context menu.
 */
public final class PhotoViewerFragment extends Fragment {

	private static final String ARG_ASSET_PATH = "assetPath";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String STATE_CAPTION_SHOWING = "CaptionState";

	private BitmapLoader bitmapLoader;
	private boolean captionsVisible;
	private SlidingPanel captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, BitmapLoader bitmapLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		// Stored under the saved-state key, so onCreate reads a single key from whichever bundle
		// it gets.
		args.putBoolean(STATE_CAPTION_SHOWING, captionsVisible);
		fragment.setArguments(args);
		fragment.bitmapLoader = bitmapLoader;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the arguments, so a toggle made after creation is not undone by
		// the original flag.
		Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
		// Captions default to shown when neither bundle holds the key.
		captionsVisible = state.getBoolean(STATE_CAPTION_SHOWING, true);
		if (bitmapLoader == null) {
			bitmapLoader = BitmapLoader.getInstance(getContext());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		String assetPath = getArguments().getString(ARG_ASSET_PATH);
		PhotoView photoView = view.findViewById(R.id.photo);
		// The tag marks the view as waiting for this path; as HelpersTest shows, the callback
		// fills only a view still tagged for it, comparing paths case-insensitively.
		photoView.setTag(assetPath);
		BitmapDrawable drawable = bitmapLoader.loadDrawable(assetPath, new PhotoViewDrawableCallback(photoView, assetPath));
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
			// A cache hit schedules no callback, so the view is filled here and the cleared tag
			// marks it as done.
			photoView.setTag(null);
		}
		// A long press on the photo then opens the hosting screen's context menu.
		registerForContextMenu(photoView);
		((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(getArguments().getString(ARG_CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		captionPanel.setBackground(GradientDrawables.getGradientDrawable());
		// No animation at creation, so a new page appears straight away in its final caption
		// state.
		captionPanel.setPanelVisible(captionsVisible, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped with the view, so that a later setCaptionState records the flag without touching
		// a detached panel.
		captionPanel = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_CAPTION_SHOWING, captionsVisible);
	}

	/**
	 * Shows or hides the caption panel, sliding when animate is set; kept until the view exists.
	 */
	public void setCaptionState(boolean visible, boolean animate) {
		captionsVisible = visible;
		// The panel is null before onCreateView and after onDestroyView; the stored flag is
		// applied when the view is next built.
		if (captionPanel != null) {
			captionPanel.setPanelVisible(visible, animate);
		}
	}
}
