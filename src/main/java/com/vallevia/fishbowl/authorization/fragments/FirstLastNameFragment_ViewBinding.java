/*
 * Connects FirstLastNameFragment to its layout. The constructor assigns the two name fields, the
 * email label and the continue button, routes the button's clicks to onContinueClick and resolves
 * the three colour fields from the layout's context. unbind nulls the view fields and detaches the
 * click listener; the colour ints are plain values and are left as they are.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class FirstLastNameFragment_ViewBinding implements Unbinder {
	private FirstLastNameFragment target;

	private View continueButton;

	public FirstLastNameFragment_ViewBinding(FirstLastNameFragment target, View source) {
		this.target = target;

		View view;
		target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
		target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
		target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.userEmailTextView, "field 'userEmailTextView'", TextView.class);
		// The continue view is both a field and a click target, so it is looked up once, then cast
		// for nextTv and also kept for unbind.
		view = Utils.findRequiredView(source, R.id.continue_btn_tv, "field 'nextTv' and method 'onContinueClick'");
		target.nextTv = Utils.castView(view, R.id.continue_btn_tv, "field 'nextTv'", TextView.class);
		continueButton = view;
		// The debouncing listener ignores rapid repeated taps, so one burst of taps does not
		// submit the name twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onContinueClick();
			}
		});

		Context context = source.getContext();
		// The colours are read from the source view's context and stored as resolved ints, not as
		// resource ids.
		target.errorColor = androidx.core.content.ContextCompat.getColor(context, R.color.red);
		target.greyColor = androidx.core.content.ContextCompat.getColor(context, R.color.grey2);
		target.aquaColor = androidx.core.content.ContextCompat.getColor(context, R.color.aqua2);
	}

	@Override
	public void unbind() {
		FirstLastNameFragment target = this.target;
		// Calling unbind a second time throws, because the target reference is cleared by the
		// first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.firstNameEditText = null;
		target.lastNameEditText = null;
		target.userEmailTextView = null;
		target.nextTv = null;

		continueButton.setOnClickListener(null);
		continueButton = null;
	}
}
