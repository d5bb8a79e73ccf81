/*
 * Connects the welcome fragment's view fields and its color field to a layout, and clears them
 * again. The constructor finds each required view by id, casting where the field has a specific
 * type, and resolves the color from the layout's context. unbind drops the fragment reference
 * first, so a second call throws, then nulls every view field and leaves the color.
 */
package com.vallevia.fishbowl.fragments.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;

public class WelcomeToFishbowlTutorialFragment_ViewBinding implements Unbinder {
	private WelcomeToFishbowlTutorialFragment target;

	/**
	 * ButterKnife.bind in the fragment's onViewCreated leads here, before the button subscription
	 * that reads buttonTextView.
	 */
	@UiThread public WelcomeToFishbowlTutorialFragment_ViewBinding(WelcomeToFishbowlTutorialFragment target, View source) {
		this.target = target;

		target.root = Utils.findRequiredView(source, R.id.welcomeRoot, "field 'root'");
		target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
		// The fish field is filled from the fishAnimation id, and as a plain View it needs no
		// cast.
		target.fishImageView = Utils.findRequiredView(source, R.id.fishAnimation, "field 'fishImageView'");
		target.bubblesAnimationView = Utils.findRequiredViewAsType(source, R.id.bubbleAnimation, "field 'bubblesAnimationView'", LottieAnimationView.class);
		target.wavesImageView = Utils.findRequiredViewAsType(source, R.id.wavesImageView, "field 'wavesImageView'", ImageView.class);
		target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.titleLinearLayout, "field 'titleLinearLayout'", LinearLayout.class);
		target.explanationTextView = Utils.findRequiredViewAsType(source, R.id.explanationTextView, "field 'explanationTextView'", TextView.class);
		target.buttonTextView = Utils.findRequiredViewAsType(source, R.id.createPostTextView, "field 'buttonTextView'", TextView.class);

		Context context = source.getContext();
		// Read once from the context of the inflated layout; unbind does not reset it.
		target.purpleColor = ContextCompat.getColor(context, R.color.purple);
	}

	@Override
	@CallSuper public void unbind() {
		WelcomeToFishbowlTutorialFragment target = this.target;
		// Clearing target before the fields are nulled makes a repeated unbind fail rather than
		// run twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.root = null;
		target.background = null;
		target.fishImageView = null;
		target.bubblesAnimationView = null;
		target.wavesImageView = null;
		target.titleLinearLayout = null;
		target.explanationTextView = null;
		target.buttonTextView = null;
	}
}
