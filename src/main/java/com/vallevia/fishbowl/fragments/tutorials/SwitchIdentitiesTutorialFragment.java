/*
 * Runs a tutorial screen that shows three identity options for the current user, animates them in,
 * highlights them one after another and reports back through a completion listener when the button
 * is clicked. onViewCreated binds the views, tracks the screen, fills the option titles,
 * subscribes to button clicks and posts the highlight cycle. onResume hides the root, then 120 ms
 * later starts the entrance animations and shows the root. Clicking an option stops the automatic
 * cycle and highlights only that option. The button click cancels the entrance, fades the root out
 * and calls the listener 800 ms later, so setCompletionListener must be called before any click,
 * because the listener is used without a null check.
 */
package com.vallevia.fishbowl.fragments.tutorials;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.User;
import app.util.UserExtensionsKt;
import app.util.UserRestrictionKt;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.vallevia.fishbowl.ui.customviews.IdentitySelectionView;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import app.tracking.events.ScreenEvent;
import logging.Logger;

public class SwitchIdentitiesTutorialFragment extends Fragment {

	/**
	 * Index of the next option to highlight, advanced by highlightRunnable from 0 up to the list
	 * size of 3.
	 */
	private int activeIndex = 0;
	@BindColor(R.color.purple) int purpleColor;
	@BindView(R.id.switchIdentitiesRoot) View root;
	@BindView(R.id.titleTextView) TextView titleTextView;
	@BindView(R.id.fishImageView) View fishImageView;
	@BindView(R.id.createPostTextView) TextView buttonTextView;
	@BindView(R.id.bottomTextView) View bottomText;
	@BindView(R.id.bubbleAnimation) LottieAnimationView bubblesAnimationView;
	@BindView(R.id.identity_selection_container_ll) LinearLayout identityContainerLl;
	@BindView(R.id.first_identity_selection) IdentitySelectionView firstSelectionLl;
	@BindView(R.id.second_identity_selection) IdentitySelectionView secondSelectionLl;
	@BindView(R.id.third_identity_selection) IdentitySelectionView thirdSelectionLl;
	/**
	 * Disposed inside its own click handler, so only the first button click finishes the tutorial.
	 */
	private Disposable buttonDisposable;
	private AnimatorSet animatorSet;
	private Handler handler;
	private CompletionListener completionListener;
	/**
	 * Filled in onViewCreated in the order first, second, third; the highlight cycle and the click
	 * listeners both depend on that order.
	 */
	private List<IdentitySelectionView> selectionViews = new ArrayList<>();
	/**
	 * Each run turns off the previous option and turns on the current one, then reposts itself
	 * after 2000 ms until every option has been reached. Trace: at 800 ms the first option is
	 * activated and the index becomes 1; at 2800 ms the first is turned off and the second turned
	 * on; at 4800 ms the third is turned on, the index reaches 3, equal to the size, and nothing
	 * is reposted.
	 */
	private Runnable highlightRunnable = new Runnable() {
		@Override public void run() {
			if (activeIndex > 0) {
				selectionViews.get(activeIndex - 1).setActivatedView(false);
			}
			selectionViews.get(activeIndex).setActivatedView(true);
			activeIndex ++;

			if (activeIndex < selectionViews.size()) {
				handler.postDelayed(this, 2000);

			} else {
				handler.removeCallbacks(this);
			}
		}
	};
	
	/**
	 * Titles are only filled when a current user exists; otherwise the views keep what the layout
	 * gives them, but the button subscription is still made.
	 */
	@SuppressLint("CheckResult") private void populateIdentities() {
		User user = UserRestrictionKt.getCurrentUser();
		if (user != null) {
			firstSelectionLl.setUserInitials(user.getUserInitials());
			firstSelectionLl.setTitle(user.getFirstAndLastName());
			secondSelectionLl.setTitle(getString(R.string.works_at_, UserExtensionsKt.getAffiliationName(user)));
			thirdSelectionLl.setTitle(UserExtensionsKt.getSignText(user));
		}

		buttonDisposable = RxView.clicks(buttonTextView).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
			// Stops the set's animators, and a repeat count of 0 lets the current bubble loop
			// finish without starting another.
			animatorSet.cancel();
			bubblesAnimationView.setRepeatCount(0);
			fadeOutRoot();
			buttonDisposable.dispose();

			// The 800 ms matches the longer of the two root animations in fadeOutRoot, the 800 ms
			// translation.
			buttonTextView.postDelayed(() -> completionListener.onTutorialFinished(), 800); // Wait for fade out to complete

		}, throwable -> Logger.e(throwable.getMessage()));
	}

	/**
	 * The title and the identity list slide up from 1200 px while fading in, and the fish slides
	 * in from the right. The button and bottom text fade in through their own
	 * ViewPropertyAnimators, outside animatorSet, so cancelling the set does not stop them. The
	 * longest animator in the set is the list fade, 70 ms delay plus 1200 ms, so the bubbles start
	 * about 1270 ms in.
	 */
	private void startEntranceAnimations() {
		titleTextView.setAlpha(0);
		ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(titleTextView, View.TRANSLATION_Y, 1200, 0);
		translationAnimator.setDuration(500);
		translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(titleTextView, View.ALPHA, 0, 1);
		alphaAnimator.setDuration(1200);
		alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		
		// Present fish animation
		fishImageView.setTranslationX(2000);
		// setTranslationX keeps the fish off screen during the 270 ms start delay; this animator
		// then moves it from 1200 to 0.
		ObjectAnimator presentFishAnimator = ObjectAnimator.ofFloat(fishImageView, View.TRANSLATION_X, 1200, 0);
		presentFishAnimator.setDuration(600);
		presentFishAnimator.setStartDelay(270);
		presentFishAnimator.setInterpolator(new AccelerateInterpolator());
		
		// Fade in the second half of the view
		identityContainerLl.setAlpha(0);
		ObjectAnimator listTranslationAnimator = ObjectAnimator.ofFloat(identityContainerLl, View.TRANSLATION_Y, 1200, 0);
		listTranslationAnimator.setDuration(500);
		listTranslationAnimator.setStartDelay(70);
		listTranslationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		
		ObjectAnimator listAlphaAnimator = ObjectAnimator.ofFloat(identityContainerLl, View.ALPHA, 0, 1);
		listAlphaAnimator.setDuration(1200);
		listAlphaAnimator.setStartDelay(70);
		listAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		// Fade in button
		buttonTextView.setAlpha(0);
		ViewPropertyAnimator buttonAnimator = buttonTextView.animate();
		buttonAnimator.alpha(1).setDuration(1500).setStartDelay(600).start();

		// Fade in bottom text
		bottomText.setAlpha(0);
		ViewPropertyAnimator bottomTextAnimator = bottomText.animate();
		bottomTextAnimator.alpha(1).setDuration(1100).setStartDelay(400).start();
		
		// Each animator is added with play() and no before or after, so all of them run in
		// parallel, each with its own start delay.
		animatorSet = new AnimatorSet();
		animatorSet.play(translationAnimator);
		animatorSet.play(alphaAnimator);
		animatorSet.play(listTranslationAnimator);
		animatorSet.play(listAlphaAnimator);
		animatorSet.play(presentFishAnimator);
		animatorSet.start();
		// The end callback runs once the last animator in the set has finished.
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animator) {

			}

			@Override public void onAnimationEnd(Animator animator) {
				bubblesAnimationView.playAnimation();
			}

			@Override public void onAnimationCancel(Animator animator) {

			}

			@Override public void onAnimationRepeat(Animator animator) {

			}
		});
	}

	/**
	 * The alpha and translation calls go through the same view animator, so the fade takes 700 ms
	 * and the upward move takes 800 ms.
	 */
	private void fadeOutRoot() {
		root.animate().alpha(0).setDuration(700).start();
		root.animate().translationY(-2000).setDuration(800).start();
	}

	public void setCompletionListener(CompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public interface CompletionListener {
		void onTutorialFinished();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                                   Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tutorial_switch_identities, container, false);
	}

	/**
	 * Removes any pending highlight post so the runnable does not touch the option views after the
	 * fragment is destroyed.
	 */
	@Override public void onDestroy() {
		handler.removeCallbacks(highlightRunnable);
		super.onDestroy();
	}

	@Override public void onResume() {
		super.onResume();
		// Hiding the root until the animators have set their starting values keeps the views from
		// showing in their final positions first.
		root.setVisibility(View.INVISIBLE);
		buttonTextView.postDelayed(() -> {
			startEntranceAnimations();
			root.setVisibility(View.VISIBLE);
		}, 120);
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before populateIdentities and the list building, since both read the
		// bound views.
		ButterKnife.bind(this, view);
		ScreenEvent.Companion.forScreen(AnalyticsEvent.TUTORIAL_IDENTITY, null).track();
		populateIdentities();

		selectionViews.add(firstSelectionLl);
		selectionViews.add(secondSelectionLl);
		selectionViews.add(thirdSelectionLl);

		setupSelectionClicks();

		handler = new Handler();
		// The first highlight comes 800 ms after the view is created; later ones follow every 2000
		// ms.
		handler.postDelayed(highlightRunnable, 800);
	}

	/**
	 * Each option gets its own listener instance from createIdentityClickListener.
	 */
	public void setupSelectionClicks() {
		firstSelectionLl.setOnClickListener(createIdentityClickListener());
		secondSelectionLl.setOnClickListener(createIdentityClickListener());
		thirdSelectionLl.setOnClickListener(createIdentityClickListener());
	}
	/**
	 * Any click cancels the automatic cycle for good, because activeIndex is never reset or
	 * reposted. The cast holds because the listener is only attached to IdentitySelectionView
	 * instances.
	 */
	private View.OnClickListener createIdentityClickListener() {
		return v -> {
			handler.removeCallbacks(highlightRunnable);

			// Remove highlight from other options and highlight this one
			for (IdentitySelectionView selectionView : selectionViews) {
				if (v != selectionView) {
					if (selectionView.isActivatedView()) {
						selectionView.setActivatedView(false);
					}
				}
			}
			((IdentitySelectionView) v).setActivatedView(true);
		};
	}
}
