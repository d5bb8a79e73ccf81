/*
 * Binds BowlDescriptionFragment's text field and counter by view id and routes skip-button clicks
 * to onSkipTap. unbind reverses every assignment and detaches the click listener.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.bowlDescriptionFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class BowlDescriptionFragment_ViewBinding implements Unbinder {

	private BowlDescriptionFragment target;

	private View skipButton;

	public BowlDescriptionFragment_ViewBinding(final BowlDescriptionFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws, naming the field in the message, if the id is missing
		// from the layout or the view has the wrong type.
		target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
		target.charactersLeftTextView = Utils.findRequiredViewAsType(source, R.id.charactersLeftTextView, "field 'charactersLeftTextView'", TextView.class);
		view = Utils.findRequiredView(source, R.id.skipButton, "method 'onSkipTap'");
		skipButton = view;
		// The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
		// onSkipTap once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSkipTap();
			}
		});
	}

	@Override
	public void unbind() {
		BowlDescriptionFragment target = this.target;
		// target is nulled on the first call, so a second unbind throws instead of running again.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.descriptionEditText = null;
		target.charactersLeftTextView = null;

		// Clearing the listener drops the button's reference to the anonymous listener that holds
		// the fragment.
		skipButton.setOnClickListener(null);
		skipButton = null;
	}
}
