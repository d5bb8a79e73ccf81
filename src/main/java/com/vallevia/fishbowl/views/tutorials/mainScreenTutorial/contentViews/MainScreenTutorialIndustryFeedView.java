/*
 * A tutorial step that explains the user's industry feed and steers them to the bowls tab. First
 * the explanation text and a Got it button show. Dismissing them, or a first tap on the bowls tab,
 * hides both and anchors a tooltip over the bowls tab. A later bowls-tab tap clears the tooltips,
 * completes the step through the delegate and selects the bowls tab; tooltipShown separates the
 * two phases.
 */
package com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.contentViews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.MainScreenTutorialTabBarView;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.Locale;

import app.support.AndroidUtils;
import app.support.StringUtils;

import app.prefs.StringPreference;

import session.UserSessionManager;

import app.tabs.HomeTab;

import app.databinding.IndustryFeedTutorialBinding;

public class MainScreenTutorialIndustryFeedView extends TutorialContentView<IndustryFeedTutorialBinding> {
	/**
	 * This is set once the tooltip is shown and is never cleared, so every later bowls-tab tap
	 * takes the completing branch.
	 */
	private boolean tooltipShown;

	public MainScreenTutorialIndustryFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void onGotItClick(View view) {
		hideViews();
	}

	private void hideViews() {
		getBinding().okText.setVisibility(GONE);
		getBinding().explanationText.setVisibility(GONE);
		showBowlsTooltip();
	}

	private void showBowlsTooltip() {
		Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.avenir_regular);
		Tooltip.Builder builder = new Tooltip.Builder(102)
				.anchor(getBinding().tutorialTabBar.getBowlTab(), Tooltip.Gravity.TOP)
				.closePolicy(new Tooltip.ClosePolicy()
					.insidePolicy(false, false)
					.outsidePolicy(false, false), StringUtils.getTooltipDuration())
				.typeface(typeface)
				.text(getContext().getString(R.string.go_to_my_bowls))
				.withArrow(true)
				.showDelay(0)
				.withOverlay(false)
				.withStyleId(R.style.tooltipLayoutStyle);
		if (!AndroidUtils.isPowerSaveMode2()) {
		  builder.floatingAnimation(Tooltip.AnimationBuilder.DEFAULT);
		}
		Tooltip.make(getContext(), builder.build())
				.show();
		tooltipShown = true;
	}

	@Override
	protected void setUpBinding() {
		super.setUpBinding();
		getBinding().okText.setOnClickListener(this::onGotItClick);
		// Enables only the bowls tab, so the other tabs keep swallowing touches.
		getBinding().tutorialTabBar.showBowlTabTutorial();
		getBinding().tutorialTabBar.setDelegate(new MainScreenTutorialTabBarView.TabBarDelegate() {
			@Override
			public void onFeedTabTapped() {
			}

			@Override
			public void onCompanyTabTapped() {

			}

			@Override
			public void onBowlTabTapped() {
				// A tap before the tooltip appears acts like the Got it button instead of
				// finishing the step.
				if (!tooltipShown) {
					hideViews();
					return;
				}
				Tooltip.removeAll(getContext());
				if (delegate != null) {
					delegate.onComplete();
					trackStep(HomeTab.BOWLS);
				}
			}
		});

		User user = UserSessionManager.getInstance().getUser();
		String userCrowdName = StringPreference.USER_CROWD_NAME.getString();
		StringBuilder buffer = new StringBuilder();
		// Uses the crowd on the session user first and falls back to the stored crowd name. The
		// English locale keeps lowercasing independent of the device language.
		buffer.append((user != null && user.getCrowd() != null ? user.getCrowd().getName() : userCrowdName)
				.toLowerCase(Locale.ENGLISH))
				.append("");
		String crowd = buffer.toString();
		getBinding().explanationText.setText(Html.fromHtml(getContext().getString(R.string.your_industry_feed, crowd)
				.replace("\n","")));
	}

	@Override
	IndustryFeedTutorialBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup parent, Boolean attachToParent) {
		return IndustryFeedTutorialBinding.inflate(inflater, parent, attachToParent);
	}
}
