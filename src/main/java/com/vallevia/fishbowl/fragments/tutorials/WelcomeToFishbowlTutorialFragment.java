/*
 * Runs the welcome tutorial screen: a pulsing wave, a staged entrance of background, title, fish,
 * text and button, and an exit when the button is clicked. onViewCreated binds the views,
 * subscribes to button clicks and tracks the screen. onResume restarts the infinite wave pulse,
 * hides the root and runs the entrance 200 ms later. The first button click cancels the entrance,
 * plays the exit animations and calls the completion listener after 1000 ms, so the listener must
 * be set before then. onDestroy disposes the click subscription and cancels the wave.
 */
package com.vallevia.fishbowl.fragments.tutorials;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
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
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import app.tracking.events.ScreenEvent;
import logging.Logger;

public class WelcomeToFishbowlTutorialFragment extends Fragment {

	@BindColor(R.color.purple) int purpleColor;
	@BindView(R.id.welcomeRoot) View root;
	@BindView(R.id.background) View background;
	@BindView(R.id.fishAnimation) View fishImageView;
	@BindView(R.id.bubbleAnimation) LottieAnimationView bubblesAnimationView;
	@BindView(R.id.wavesImageView) ImageView wavesImageView;
	@BindView(R.id.titleLinearLayout) LinearLayout titleLinearLayout;
	@BindView(R.id.explanationTextView) TextView explanationTextView;
	@BindView(R.id.createPostTextView) TextView buttonTextView;

	/**
	 * Kept as a field so the button handler can cancel an entrance that is still running.
	 */
	private AnimatorSet entranceAnimatorSet;
	/**
	 * The only reference to the infinite pulse, so it can be cancelled on destroy or when it is
	 * replaced.
	 */
	private ObjectAnimator waveAnimator;
	private Disposable buttonDisposable;
	private CompletionListener completionListener;
	
	/**
	 * The wave widens between 1x and 4x horizontally and back, with each direction lasting 1000
	 * ms. It repeats until it is cancelled.
	 */
	private ObjectAnimator createWavePulseAnimator() {
		int expansionAmount = 4;
		int durationMs = 1000;
		
		ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(wavesImageView, "scaleX", 1, expansionAmount);
		scaleAnimator.setDuration(durationMs);
		scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
		scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
		scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		return scaleAnimator;
	}

	private void startWaveAnimation() {
		// Cancelling first keeps two infinite animators from driving scaleX on the same view.
		if (waveAnimator != null)
			waveAnimator.cancel();
		waveAnimator = createWavePulseAnimator();
		waveAnimator.start();
	}

	/**
	 * The stages are chained with after(). The background rises from 300 to 800 ms, and the title
	 * then moves and fades from 800 to 1200 ms. After that the explanation fades from 1200 to 3200
	 * ms, the fish from 1700 to 3700 ms, after which the bubbles play, and the button from 2200 to
	 * 4200 ms.
	 */
	private void startEntranceAnimations() {
		// Move up background
		ObjectAnimator raiseAnimator = ObjectAnimator.ofFloat(background, View.TRANSLATION_Y, background.getHeight(), 0);
		background.setTranslationY(2_000);
		raiseAnimator.setDuration(500);
		raiseAnimator.setStartDelay(300);
		raiseAnimator.setInterpolator(new AccelerateInterpolator());

		// Fade in title
		titleLinearLayout.setAlpha(0);
		// The title starts offset by the waves view's top edge and moves up to its laid-out
		// position.
		ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(titleLinearLayout, View.TRANSLATION_Y, wavesImageView.getTop(), 0);
		translateYAnimator.setDuration(275);
		translateYAnimator.setInterpolator(new AccelerateInterpolator());
		
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(titleLinearLayout, "alpha", 0, 1);
		alphaAnimator.setDuration(200);
		alphaAnimator.setStartDelay(200);
		alphaAnimator.setInterpolator(new DecelerateInterpolator());
		AnimatorSet set = new AnimatorSet();
		set.playTogether(translateYAnimator, alphaAnimator);

		// Fade in explanation text
		explanationTextView.setAlpha(0);
		ObjectAnimator explanationAlphaAnimator = ObjectAnimator.ofFloat(explanationTextView, View.ALPHA, 0, 1);
		explanationAlphaAnimator.setDuration(2_000);
		explanationAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		// Fade in fish image
		fishImageView.animate().alpha(0).setDuration(0).start();
		ObjectAnimator fishAlphaAnimator = ObjectAnimator.ofFloat(fishImageView, View.ALPHA, 0, 1);
		fishAlphaAnimator.setDuration(2_000);
		fishAlphaAnimator.setStartDelay(500);
		fishAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		fishAlphaAnimator.addListener(new Animator.AnimatorListener() {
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

		// Fade in button
		buttonTextView.setAlpha(0);
		ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(buttonTextView, View.ALPHA, 0, 1);
		buttonAnimator.setDuration(2_000);
		buttonAnimator.setStartDelay(1_000);
		buttonAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		entranceAnimatorSet = new AnimatorSet();
		entranceAnimatorSet.play(raiseAnimator);
		// after() chains each stage to the end of the one before it, instead of running everything
		// in parallel.
		entranceAnimatorSet.play(set).after(raiseAnimator);
		entranceAnimatorSet.play(fishAlphaAnimator).after(set);
		entranceAnimatorSet.play(explanationAlphaAnimator).after(set);
		entranceAnimatorSet.play(buttonAnimator).after(set);
		entranceAnimatorSet.start();
	}


	/**
	 * The list is sorted in place by height, shortest first, and then all views start together.
	 * Each view moves up 4000 px over 700 ms and fades out over 400 ms.
	 */
	private void animateOutViews(List<View> views) {
		Collections.sort(views, (o1, o2) -> Integer.compare(o1.getHeight(), o2.getHeight()));

		for (View v : views) {
			v.animate().translationY(-4_000).setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator()).start();
			v.animate().alpha(0).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).start();
		}
	}

	private void animateExit() {
		List<View> viewsToAnimate = new LinkedList<>();
		viewsToAnimate.add(titleLinearLayout);
		viewsToAnimate.add(explanationTextView);
		viewsToAnimate.add(wavesImageView);
		animateOutViews(viewsToAnimate);

		// Scaling the background to five times its height over 1000 ms is the longest exit
		// animation, and the listener delay in onViewCreated matches it.
		background.animate().scaleY(5).setDuration(1_000).setInterpolator(new AccelerateDecelerateInterpolator()).start();
		fishImageView.animate().translationX(1_500).setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator()).start();
		// A repeat count of 0 lets the current bubble loop end while the view fades out.
		bubblesAnimationView.setRepeatCount(0);
		bubblesAnimationView.animate().alpha(0).setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator()).start();
		buttonTextView.animate().alpha(0).setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator()).start();
	}

	public void setCompletionListener(CompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public interface CompletionListener {
		void onTutorialFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_welcome_to_fishbowl_tutorial, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The subscription is only disposed here if the button was never clicked; the click
		// handler disposes it otherwise.
		if (buttonDisposable != null)
			buttonDisposable.dispose();
		if (waveAnimator != null)
			waveAnimator.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();

		// This is called on every resume, so each resume replaces the previous wave animator.
		startWaveAnimation();
		root.setVisibility(View.INVISIBLE);
		// Posted on the background view, the entrance starts 200 ms later, and the root stays
		// hidden until the animators have set their start values.
		background.postDelayed(() -> {
			startEntranceAnimations();
			root.setVisibility(View.VISIBLE);
		}, 200);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// Disposing inside the handler means later clicks are ignored; the listener is called
		// without a null check.
		buttonDisposable = RxView.clicks(buttonTextView).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
			entranceAnimatorSet.cancel();
			animateExit();
			buttonDisposable.dispose();
			buttonTextView.postDelayed(() -> completionListener.onTutorialFinished(), 1_000);

		}, throwable -> Logger.e(throwable.getMessage()));

		ScreenEvent.Companion.forScreen(AnalyticsEvent.TUTORIAL_WELCOME, null).track();
	}
}
