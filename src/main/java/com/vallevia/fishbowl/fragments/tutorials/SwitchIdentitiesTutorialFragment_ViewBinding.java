/*
 * Connects the tutorial fragment's view fields and its color field to a layout, and clears them
 * again. The constructor looks up each required view by id and stores it straight into the
 * fragment's fields, passing a description of the field along with each lookup. The Typed lookups
 * also cast to the field's class. The color is resolved from the layout's context. unbind drops
 * the fragment reference first and then nulls every view field, so a second call fails.
 */
package com.vallevia.fishbowl.fragments.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.IdentitySelectionView;

public class SwitchIdentitiesTutorialFragment_ViewBinding implements Unbinder {
	private SwitchIdentitiesTutorialFragment target;

	/**
	 * ButterKnife.bind in the fragment's onViewCreated leads here, so every field below is set
	 * before populateIdentities runs.
	 */
	@UiThread public SwitchIdentitiesTutorialFragment_ViewBinding(SwitchIdentitiesTutorialFragment target, View source) {
		this.target = target;

		// Fields declared as plain View use findRequiredView, while the typed fields use
		// findRequiredViewAsType with the class to cast to.
		target.root = Utils.findRequiredView(source, R.id.switchIdentitiesRoot, "field 'root'");
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
		target.fishImageView = Utils.findRequiredView(source, R.id.fishImageView, "field 'fishImageView'");
		target.buttonTextView = Utils.findRequiredViewAsType(source, R.id.createPostTextView, "field 'buttonTextView'", TextView.class);
		target.bottomText = Utils.findRequiredView(source, R.id.bottomTextView, "field 'bottomText'");
		target.bubblesAnimationView = Utils.findRequiredViewAsType(source, R.id.bubbleAnimation, "field 'bubblesAnimationView'", LottieAnimationView.class);
		target.identityContainerLl = Utils.findRequiredViewAsType(source, R.id.identity_selection_container_ll, "field 'identityContainerLl'", LinearLayout.class);
		target.firstSelectionLl = Utils.findRequiredViewAsType(source, R.id.first_identity_selection, "field 'firstSelectionLl'", IdentitySelectionView.class);
		target.secondSelectionLl = Utils.findRequiredViewAsType(source, R.id.second_identity_selection, "field 'secondSelectionLl'", IdentitySelectionView.class);
		target.thirdSelectionLl = Utils.findRequiredViewAsType(source, R.id.third_identity_selection, "field 'thirdSelectionLl'", IdentitySelectionView.class);

		Context context = source.getContext();
		// The color is read once from the context of the inflated layout rather than from the
		// fragment.
		target.purpleColor = ContextCompat.getColor(context, R.color.purple);
	}

	@Override
	@CallSuper public void unbind() {
		SwitchIdentitiesTutorialFragment target = this.target;
		// Clearing target before the fields are nulled makes any repeated unbind throw instead of
		// doing the work twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// purpleColor is left alone, since an int holds no reference to a view.
		target.root = null;
		target.titleTextView = null;
		target.fishImageView = null;
		target.buttonTextView = null;
		target.bottomText = null;
		target.bubblesAnimationView = null;
		target.identityContainerLl = null;
		target.firstSelectionLl = null;
		target.secondSelectionLl = null;
		target.thirdSelectionLl = null;
	}
}
