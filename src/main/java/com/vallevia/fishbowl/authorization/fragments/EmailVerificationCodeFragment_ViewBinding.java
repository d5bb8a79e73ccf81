/*
 * Connects EmailVerificationCodeFragment to its layout. The constructor assigns the subtitle and
 * code-input views, resolves the pink error colour and wires the "didn't receive" button to
 * onDidntReceiveEmailTap. unbind clears those references again.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.authorization.views.VerificationCodeInputFieldView;

public class EmailVerificationCodeFragment_ViewBinding implements Unbinder {
	private EmailVerificationCodeFragment target;

	private View didntReceiveButton;

	public EmailVerificationCodeFragment_ViewBinding(EmailVerificationCodeFragment target, View source) {
		this.target = target;

		View view;
		target.errorTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'errorTextView'", TextView.class);
		target.verificationCodeInputField = Utils.findRequiredViewAsType(source, R.id.validationCodeInputField, "field 'verificationCodeInputField'", VerificationCodeInputFieldView.class);
		// Only the click is bound here; the fragment keeps no field for this button, so the view
		// is held locally so that unbind can detach it.
		view = Utils.findRequiredView(source, R.id.didntReceiveSmsButton, "method 'onDidntReceiveEmailTap'");
		didntReceiveButton = view;
		// The debouncing listener drops rapid repeated taps so the resend options are not opened
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDidntReceiveEmailTap();
			}
		});

		Context context = source.getContext();
		target.errorColor = androidx.core.content.ContextCompat.getColor(context, R.color.pink);
	}

	@Override
	public void unbind() {
		EmailVerificationCodeFragment target = this.target;
		// A second unbind throws instead of silently doing nothing, because target is nulled on
		// the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.errorTextView = null;
		target.verificationCodeInputField = null;

		didntReceiveButton.setOnClickListener(null);
		didntReceiveButton = null;
	}
}
