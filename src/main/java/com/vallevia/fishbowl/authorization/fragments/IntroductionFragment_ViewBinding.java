/*
 * Connects IntroductionFragment to its layout. The constructor assigns the server-switch and terms
 * views and wires three click targets, server switch, professional and student, to their fragment
 * methods through debouncing listeners. It keeps each clicked view so that unbind can detach its
 * listener. unbind nulls the two view fields and clears all three listeners, and it throws if
 * called twice.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView;

public class IntroductionFragment_ViewBinding implements Unbinder {
	private IntroductionFragment target;

	private View switchServerView;
	private View professionalButton;
	private View studentButton;

	public IntroductionFragment_ViewBinding(IntroductionFragment target, View source) {
		this.target = target;

		View view;
		// The server-switch view is both a field and a click target, so it is looked up once and
		// cast for switchServerTv.
		view = Utils.findRequiredView(source, R.id.switch_server_rv, "field 'switchServerTv' and method 'switchServer'");
		target.switchServerTv = Utils.castView(view, R.id.switch_server_rv, "field 'switchServerTv'", TextView.class);
		switchServerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.switchServer();
			}
		});
		// The terms view only needs a field; its link clicks are set up by the fragment itself.
		target.termsOfPrivacyTv = Utils.findRequiredViewAsType(source, R.id.terms_of_privacy_tv, "field 'termsOfPrivacyTv'", TextWithLinksView.class);
		// The professional and student buttons have no fields, so each view is kept only in this
		// class so that unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.professional_btn_tv, "method 'onProfessional'");
		professionalButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onProfessional();
			}
		});
		view = Utils.findRequiredView(source, R.id.student_btn_tv, "method 'onStudent'");
		studentButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onStudent();
			}
		});
	}

	@Override
	public void unbind() {
		IntroductionFragment target = this.target;
		// A second unbind throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.switchServerTv = null;
		target.termsOfPrivacyTv = null;

		switchServerView.setOnClickListener(null);
		switchServerView = null;
		professionalButton.setOnClickListener(null);
		professionalButton = null;
		studentButton.setOnClickListener(null);
		studentButton = null;
	}
}
