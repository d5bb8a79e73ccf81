/*
 * The base for tutorial overlay steps. It inflates a binding supplied by the subclass into itself,
 * swallows touches that reach its root, and reports completion through a delegate. Subclasses
 * implement inflateBinding and usually extend setUpBinding to wire their buttons and tab bar.
 */
package com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.contentViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import managers.ActivityManager;

import it.sephiroth.android.library.tooltip.Tooltip;

import navigationbar.NavigationBadgePresenter;

import app.tabs.HomeTab;

import androidx.viewbinding.ViewBinding;

public abstract class TutorialContentView<B extends ViewBinding> extends ConstraintLayout {
	protected ContentViewDelegate delegate;
	public B binding;

	public TutorialContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This runs inside the superclass constructor, before subclass field initializers, so
		// setUpBinding overrides must not rely on subclass fields having their initial values.
		setUpBinding();
	}

	private static boolean consumeTouch(View v, MotionEvent event) {
		return true;
	}

	abstract B inflateBinding(@NonNull LayoutInflater inflater,
							  ViewGroup parent, Boolean attachToParent);

	protected void setUpBinding() {
		binding = inflateBinding(LayoutInflater.from(getContext()), this, Boolean.TRUE);
		// Touches that reach the root without being handled are consumed, so they do not fall
		// through to screens beneath the overlay.
		binding.getRoot().setOnTouchListener(TutorialContentView::consumeTouch);
		if (getVisibility() == VISIBLE) {
			onVisible();
		}
	}

	protected void onVisible() {
		// Do nothing
	}

	protected void trackStep(HomeTab tab) {
		NavigationBadgePresenter presenter = ActivityManager.getInstance().getBadgePresenter();
		if (presenter != null) {
			presenter.selectTab(tab, 0L);
		}
	}

	public B getBinding() {
		return binding;
	}

	public void setDelegate(ContentViewDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Any hide, INVISIBLE or GONE, removes every tooltip in this context, including ones shown
		// by other views.
		if (visibility == VISIBLE) {
			onVisible();
		} else {
			Tooltip.removeAll(getContext());
		}
	}

	public interface ContentViewDelegate {
		void onComplete();
	}
}
