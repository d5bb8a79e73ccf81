/*
 * Hosts the sign-in screens in a single frame. onCreate inflates the layout, binds frameLayout,
 * creates an AuthorizationPresenter for this activity and records a one-time install event. It
 * then either hands an email-verification link's extras to the presenter or asks the presenter for
 * the first screen. replaceFragment swaps whatever fragment fills the bound frame, so it can only
 * work after onCreate has bound the views.
 */
package com.vallevia.fishbowl.authorization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.authorization.presenter.AuthorizationPresenter;
import app.prefs.Prefs;
import app.support.FragmentTransactionBuilder;
import app.tracking.events.InstallEvent;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;

public class AuthorizationActivity extends BaseActivity<ActivityPresenter> {

    @BindView(R.id.fragmentFrame)
    FrameLayout frameLayout;

    /**
     * Created in onCreate after binding. handleEmailVerificationIntent uses it, so that method
     * must not run before it is set.
     */
    private AuthorizationPresenter presenter;

    /**
     * Returns true only when the launching intent carries both a non-empty extra_email and a
     * non-empty extra_email_verification_code, and in that case the presenter verifies them. A
     * missing intent, or either extra null or empty, returns false.
     */
    private boolean handleEmailVerificationIntent() {
        final Intent intent = getIntent();
        if (intent == null) return false;

        final String email = intent.getStringExtra("extra_email");
        final String code = intent.getStringExtra("extra_email_verification_code");
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) return false;

        presenter.verifyEmail(email, code);
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_authorization);
        ButterKnife.bind(this);

        presenter = new AuthorizationPresenter(this);

        // Track the install only once, on the first launch
        boolean install = Prefs.getBoolean("install", false);
        if (!install) {
            InstallEvent.create().track();
            Prefs.putBoolean("install", true);
        }

        // Exactly one start path runs: a verification link takes the place of the initial screen
        // instead of stacking on top of it.
        if (!handleEmailVerificationIntent()) {
            presenter.showInitialScreen();
        }
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The home/up item is consumed with no action, so the superclass never handles it.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the bound frame's id as the container. With addToBackStack true, Back returns to the
     * fragment that was replaced.
     */
    public void replaceFragment(final Fragment nextFragment, final boolean addToBackStack) {
        FragmentTransactionBuilder builder = new FragmentTransactionBuilder(frameLayout.getId());
        builder.setFragmentManager(getSupportFragmentManager());
        builder.setFragment(nextFragment);
        builder.setAddToBackStack(addToBackStack);
        builder.useDefaultAnimations();
        builder.replace();
    }
}
