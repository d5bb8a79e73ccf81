/*
 * Binds SetUpBowlFragment's labels, switch, name field and photo view by view id, and routes taps
 * on the photo view to onPhotoButtonTap. The photo view fills both a field and a click target.
 * unbind nulls every field and removes the listener, after which the binding cannot be reused.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.setupBowlFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class SetUpBowlFragment_ViewBinding implements Unbinder {

	private SetUpBowlFragment target;

	private View photoButton;

	public SetUpBowlFragment_ViewBinding(final SetUpBowlFragment target, View source) {
		this.target = target;

		View view;
		// Each lookup throws, naming the field in the message, if the id is missing from the
		// inflated layout or the view has a different type, so any layout used here needs all of
		// these ids.
		target.bowlTypeTextView = Utils.findRequiredViewAsType(source, R.id.bowlTypeTextView, "field 'bowlTypeTextView'", TextView.class);
		target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.bowlTypeDescription, "field 'descriptionTextView'", TextView.class);
		target.hintTextView = Utils.findRequiredViewAsType(source, R.id.hintTextView, "field 'hintTextView'", TextView.class);
		target.bowlTypeSwitch = Utils.findRequiredViewAsType(source, R.id.bowlTypeSwitch, "field 'bowlTypeSwitch'", Switch.class);
		target.bowlNameEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'bowlNameEditText'", EditText.class);
		// The view is fetched once and then cast separately, because the same id backs both
		// bowlPhotoImageView and the onPhotoButtonTap click.
		view = Utils.findRequiredView(source, R.id.addPhotoButton, "field 'bowlPhotoImageView' and method 'onPhotoButtonTap'");
		target.bowlPhotoImageView = Utils.castView(view, R.id.addPhotoButton, "field 'bowlPhotoImageView'", ImageView.class);
		photoButton = view;
		// The debouncing listener drops rapid repeat taps, so one quick double tap requests a
		// photo once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPhotoButtonTap();
			}
		});
	}

	@Override
	public void unbind() {
		SetUpBowlFragment target = this.target;
		// The first unbind nulls target, so a second call throws instead of clearing fields twice.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bowlTypeTextView = null;
		target.descriptionTextView = null;
		target.hintTextView = null;
		target.bowlTypeSwitch = null;
		target.bowlNameEditText = null;
		target.bowlPhotoImageView = null;

		// Removing the listener drops the photo view's hold on the fragment through the anonymous
		// click handler.
		photoButton.setOnClickListener(null);
		photoButton = null;
	}
}
