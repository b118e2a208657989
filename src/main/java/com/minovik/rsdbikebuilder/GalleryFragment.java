/*
 * Displays one gallery drawable in an inflated image view and registers that view for the hosting
 * activity's context menu. setImageResId stores the resource id both in a field and in the
 * fragment arguments. onCreateView reads the id back from the arguments, so a fragment the system
 * re-creates without calling setImageResId still shows its image.
 */
package com.minovik.rsdbikebuilder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GalleryFragment extends Fragment {
	private Activity activity = null;
	/**
	 * -1 means no image, and loadImage then leaves the view empty.
	 */
	private int imageResId = -1;
	
	private void loadImage(ImageView imageView) {
		if (imageResId >= 0) {
			try {
				imageView.setImageDrawable(getResources().getDrawable(imageResId));
				
			} catch(OutOfMemoryError o) {
				try {
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.outofmemory));
				} catch(Exception e) {
					
				}
			}
		}
	}
	
	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
		Bundle args = new Bundle();
		args.putInt("imageResId", imageResId);
		setArguments(args);
	}
	
	public void setActivity(Activity a) {
		this.activity = a;
	}
	public GalleryFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GalleryImageView imageView = (GalleryImageView)inflater.inflate(R.layout.gallery_image_view, container, false);
		if (getArguments() != null) {
			imageResId = getArguments().getInt("imageResId", -1);
		}
		loadImage(imageView);
		
		// Only setActivity sets this field, so in a fragment re-created by the system it is null
		// and the attached activity is used instead.
		if (activity == null) {
			activity = getActivity();
		}
		if (activity != null) {
			activity.registerForContextMenu(imageView);
		}
		
		return imageView;
	}
}
