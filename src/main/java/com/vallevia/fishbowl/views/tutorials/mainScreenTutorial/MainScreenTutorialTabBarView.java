/*
 * A tutorial copy of the main tab bar. Each tab swallows touches unless its enabled flag is set,
 * and touches on an enabled tab are forwarded to the delegate. All flags start false, so every tab
 * is blocked until showBowlTabTutorial enables one; resetTutorialState turns them all off again.
 * The company tab is either wired or hidden once, at inflation, from the session user and a
 * remote-config preference.
 */
package com.vallevia.fishbowl.views.tutorials.mainScreenTutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vallevia.fishbowl.model.CompanySubType;
import com.vallevia.fishbowl.model.User;

import app.support.RemoteConfigKey;

import app.prefs.Prefs;

import session.UserSessionManager;

import app.databinding.MainScreenTutorialTabBarBinding;

public class MainScreenTutorialTabBarView extends LinearLayout {
	private MainScreenTutorialTabBarBinding binding;

	private TabBarDelegate delegate;

	private boolean feedTabEnabled;
	private boolean bowlTabEnabled;
	private boolean secondFeedTabEnabled;
	private boolean companyTabEnabled;
	private boolean editTabEnabled;

	public MainScreenTutorialTabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		binding = MainScreenTutorialTabBarBinding.inflate(LayoutInflater.from(context), this, true);
		binding.feedTab.setOnTouchListener(this::onFeedTabTouch);
		binding.bowlTab.setOnTouchListener(this::onBowlTabTouch);
		binding.profileTab.setOnTouchListener(this::onSecondFeedTabTouch);

		User user = UserSessionManager.getInstance().getUser();
		String companiesTabDisabledString = Prefs.getString(RemoteConfigKey.COMPANIES_TAB_DISABLED.getKey(), "");
		// Only the stored string "0" allows the tab; the empty default hides it unless there is no
		// user.
		boolean shouldShowTab = companiesTabDisabledString.equals("0");
		// && binds tighter than ||. This reads: no user, or the flag allows the tab and the user
		// is not medical and is either outside a school company or a student. For example, a
		// medical user with the flag at "0" has the tab hidden.
		if (user == null
				|| shouldShowTab
				&& (!user.isMedical() && (user.getCompanySubType() != CompanySubType.SCHOOL
				|| user.isStudent()))) {
			binding.companyTab.setOnTouchListener(this::onCompanyTabTouch);
		} else {
			binding.companyTab.setVisibility(GONE);
		}
		binding.notificationSv.setOnTouchListener(this::onEditTabTouch);
	}

	/**
	 * Returning true consumes the touch, so a disabled tab does nothing. An enabled tab returns
	 * false and keeps its normal handling. The delegate is called on every motion event of a
	 * gesture, not once per tap.
	 */
	private boolean onFeedTabTouch(View view, MotionEvent motionEvent) {
		if (feedTabEnabled && delegate != null) {
			delegate.onFeedTabTapped();
		}
		return !feedTabEnabled;
	}

	private boolean onBowlTabTouch(View view, MotionEvent motionEvent) {
		if (bowlTabEnabled && delegate != null) {
			delegate.onBowlTabTapped();
		}
		return !bowlTabEnabled;
	}

	private boolean onSecondFeedTabTouch(View view, MotionEvent motionEvent) {
		if (secondFeedTabEnabled && delegate != null) {
			delegate.onBowlTabTapped();
		}
		return !secondFeedTabEnabled;
	}

	private boolean onCompanyTabTouch(View view, MotionEvent motionEvent) {
		if (companyTabEnabled && delegate != null) {
			delegate.onCompanyTabTapped();
		}
		return !companyTabEnabled;
	}

	/**
	 * This calls no delegate; the flag only decides whether touches on the notification view are
	 * swallowed.
	 */
	private boolean onEditTabTouch(View view, MotionEvent motionEvent) {
		return !editTabEnabled;
	}

	public void resetTutorialState() {
		feedTabEnabled = false;
		bowlTabEnabled = false;
		secondFeedTabEnabled = false;
		editTabEnabled = false;
		companyTabEnabled = false;
	}

	public void showBowlTabTutorial() {
		feedTabEnabled = false;
		bowlTabEnabled = true;
		secondFeedTabEnabled = false;
		editTabEnabled = false;
	}

	public View getBowlTab() {
		return binding.bowlTab;
	}

	public View getCompanyTab() {
		return binding.companyTab;
	}

	public View getFeedTab() {
		return binding.feedTab;
	}

	public void setDelegate(TabBarDelegate delegate) {
		this.delegate = delegate;
	}

	public interface TabBarDelegate {
		void onFeedTabTapped();

		void onCompanyTabTapped();

		void onBowlTabTapped();
	}
}
