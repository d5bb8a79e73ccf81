/*
 * A tutorial step whose OK button finishes the step: it tells the content delegate the step is
 * complete and then selects the feed tab on the badge presenter.
 */
package com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.contentViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.tabs.HomeTab;

import app.databinding.ViewMainScreenTutorialBowlsBinding;

public class MainScreenTutorialBowlsView extends TutorialContentView<ViewMainScreenTutorialBowlsBinding> {

	public MainScreenTutorialBowlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    private void onNextClick(View view) {
		completeStep();
	}

	@Override
	protected void setUpBinding() {
		super.setUpBinding();
		getBinding().okButtonText.setOnClickListener(this::onNextClick);
		// Turns every tutorial tab off, so the embedded tab bar swallows all touches on this step.
		getBinding().tutorialTabBar.resetTutorialState();
	}

	@Override
	ViewMainScreenTutorialBowlsBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup parent, Boolean attachToParent) {
		return ViewMainScreenTutorialBowlsBinding.inflate(inflater, parent, attachToParent);
	}

	public void completeStep() {
		// Without a delegate the step neither completes nor selects a tab, so the click does
		// nothing.
		if (delegate != null) {
			delegate.onComplete();
			trackStep(HomeTab.FEED);
		}
	}
}
