/*
 * Shows the first sign-up screen, where the professional and student buttons report a numeric
 * account type to OnTypeSelectedListener. The view is inflated in onCreateView and bound in
 * onViewCreated, where the screen is also tracked. In the dev package the server-switch entry is
 * made visible. Taps on links in the terms text open them through the Navigator.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView;
import app.navigation.Navigator;
import app.support.StringUtils;
import app.tracking.events.ScreenEvent;
import ui.dialog.EnvironmentPicker;

public class IntroductionFragment extends Fragment {
	@BindView(R.id.switch_server_rv)
	TextView switchServerTv;
	@BindView(R.id.terms_of_privacy_tv)
	TextWithLinksView termsOfPrivacyTv;

	private OnTypeSelectedListener listener;

	public void setListener(OnTypeSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflation happens here; the view fields stay unset until ButterKnife.bind runs in
		// onViewCreated.
		return inflater.inflate(R.layout.fragment_introduction, container, false);
	}

	@OnClick(R.id.professional_btn_tv)
	public void onProfessional() {
		if (listener != null) {
			// The professional button reports type 0 and the student button type 2. A tap with no
			// listener set is ignored.
			listener.onTypeSelected(0);
		}
	}

	@OnClick(R.id.student_btn_tv)
	public void onStudent() {
		if (listener != null) {
			listener.onTypeSelected(2);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		ScreenEvent.Companion.forScreen(AnalyticsEvent.INITIAL, null).track();
		// The server-switch entry appears only when the running package is the dev package;
		// otherwise it keeps its visibility from the layout.
		if (getActivity() != null && getActivity().getPackageName().equals("com.vallevia.fishbowl.dev")) {
			switchServerTv.setVisibility(View.VISIBLE);
		}

		termsOfPrivacyTv.setOnLinkClicked(linkRoute -> {
			// Empty or null routes are ignored, so only a non-empty link is opened. The lambda
			// returns null as its result value.
			if (!TextUtils.isEmpty(linkRoute)) {
				Navigator.getInstance().openWebLink(linkRoute);
			}
			return null;
		});
	}

	@OnClick(R.id.switch_server_rv)
	public void switchServer() {
		// The picker is filled with the environment names from StringUtils.
		new EnvironmentPicker().showEnvironmentPicker(getContext(), StringUtils.getEnvironmentsNames());
	}

	public interface OnTypeSelectedListener {
		void onTypeSelected(int type);
	}
}
