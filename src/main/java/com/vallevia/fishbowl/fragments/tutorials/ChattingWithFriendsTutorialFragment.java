/*
 * Tutorial screen that animates in a title, a fish animation and a button, then asks for contacts
 * access when the button is tapped. onResume subscribes to button clicks inside a
 * CompositeDisposable and starts the intro animation after a short delay. Any permission result
 * clears the contacts flag, sends a tracking event and finishes the tutorial. Finishing fades the
 * screen out, disposes the composite and calls the listener 600 ms later. Because the composite
 * stays disposed, a later onResume does nothing.
 */
package com.vallevia.fishbowl.fragments.tutorials;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.jakewharton.rxbinding3.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.prefs.FeatureFlag;
import app.tracking.events.InterruptEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.tracking.events.ScreenEvent;
import logging.Logger;

public class ChattingWithFriendsTutorialFragment extends Fragment {
    @BindView(R.id.chattingWithFriendsRoot)
    View root;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.fishAppearAnimationView)
    LottieAnimationView fishAppearAnimationView;
    @BindView(R.id.fishIdleAnimationView)
    LottieAnimationView fishIdleAnimationView;
    @BindView(R.id.createPostTextView)
    TextView letsGoButtonView;

    private OnTutorialFinishedListener tutorialListener;
    /**
     * Each tap requests READ_CONTACTS. Whether the result is granted or denied, it sets
     * NEED_TO_ASK_FOR_CONTACTS_PERMISSIONS to false, the same flag ContactsInvitesFragment checks
     * before showing its settings prompt. Any result ends the tutorial, while an error is only
     * logged and ends the subscription.
     */
    private Disposable requestContactsPermission() {
        return RxView.clicks(letsGoButtonView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> new RxPermissions(getActivity()).request(android.Manifest.permission.READ_CONTACTS))
                .doOnNext(r -> {
                    FeatureFlag.NEED_TO_ASK_FOR_CONTACTS_PERMISSIONS.setBoolean(false);
                    InterruptEvent.Companion.createContactsPopup(r).send();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onTutorialComplete(), throwable -> Logger.e(throwable.getMessage()));
    }

    private void onTutorialComplete() {
        animatorSet.cancel();
        fadeOutRoot();
        // Disposing here stops further taps and makes onResume return early from now on, since a
        // disposed composite stays disposed.
        disposables.dispose();
        // The 600 ms delay outlasts the 400 ms fade and 500 ms slide, so the listener runs after
        // the screen has left. setTutorialListener must have been called before this point.
        letsGoButtonView.postDelayed(() -> tutorialListener.onFinished(), 600);
    }

    private void subscribeLetsGo() {
        disposables.add(requestContactsPermission());
    }

    private CompositeDisposable disposables = new CompositeDisposable();
    private AnimatorSet animatorSet;

    private void startIntroAnimation() {
        titleTextView.setAlpha(0f);
        // The title rises from 1200 px below its place to 0 over 500 ms while its alpha goes from
        // 0 to 1 over 1200 ms. Both are played in the same set, so they start together.
        ObjectAnimator yTranslation = ObjectAnimator.ofFloat(titleTextView, View.TRANSLATION_Y, 1200, 0);
        yTranslation.setDuration(500);
        yTranslation.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(titleTextView, View.ALPHA, 0f, 1f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        fishAppearAnimationView.playAnimation();
        // Old listeners are removed first, so repeated intro runs don't stack callbacks.
        fishAppearAnimationView.removeAllAnimatorListeners();
        fishAppearAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fishAppearAnimationView.setVisibility(View.VISIBLE);
                fishIdleAnimationView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fishAppearAnimationView.setVisibility(View.INVISIBLE);
                fishIdleAnimationView.setVisibility(View.VISIBLE);
                fishIdleAnimationView.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


        letsGoButtonView.setAlpha(0);
        // The button fades in after a 600 ms delay over 1500 ms, so it is fully visible about 2100
        // ms after the intro starts.
        letsGoButtonView.animate().alpha(1f).setDuration(1500).setStartDelay(600).start();

        animatorSet = new AnimatorSet();
        animatorSet.play(yTranslation);
        animatorSet.play(alphaAnimation);
        animatorSet.start();
    }

    private void fadeOutRoot() {
        root.animate().alpha(0).setDuration(400).setInterpolator(new AccelerateInterpolator()).start();
        root.animate().translationY(-2000).setDuration(500).setInterpolator(new AccelerateInterpolator()).start();
    }

    public void setTutorialListener(OnTutorialFinishedListener tutorialListener) {
        this.tutorialListener = tutorialListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chatting_with_friends_tutorial, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the tutorial has completed, the composite is disposed and the screen is not started
        // again.
        if (disposables.isDisposed()) {
            return;
        }
        subscribeLetsGo();

        // The root stays hidden for 100 ms and is shown in the same posted step that starts the
        // intro, so it first appears with the title already at its start position.
        root.setVisibility(View.INVISIBLE);
        letsGoButtonView.postDelayed(() -> {
            startIntroAnimation();
            root.setVisibility(View.VISIBLE);
        }, 100);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ScreenEvent.Companion.forScreen(AnalyticsEvent.TUTORIAL_CONTACTS, null)
                .track();
    }

    public interface OnTutorialFinishedListener {
        void onFinished();
    }
}
