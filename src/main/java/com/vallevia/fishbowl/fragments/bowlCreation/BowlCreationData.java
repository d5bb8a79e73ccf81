package com.vallevia.fishbowl.fragments.bowlCreation;

import android.widget.ImageView;

import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType;
import com.vallevia.fishbowl.utils.ImageLoader;

/**
 * What the bowl-creation steps gather: the type, the name, the visibility and the photo.
 */
public class BowlCreationData {
	public BowlType bowlType;
	public String name;
	public boolean isPublic;
	public BowlVisibility visibility;
	public String photoUrl;

	/** Shows the chosen photo in imageView; without one the view keeps its placeholder. */
	public void loadPhoto(ImageView imageView) {
		if (photoUrl != null) ImageLoader.load(imageView, photoUrl, target -> null, options -> null);
	}
}
