package com.minovik.rsdbikebuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image that a gallery page shows; inflated from R.layout.gallery_image_view.
 */
public class GalleryImageView extends ImageView {
	public GalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
