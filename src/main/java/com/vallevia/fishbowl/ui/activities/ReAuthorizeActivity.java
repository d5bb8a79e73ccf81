/*
 * Hosts one fragment container for re-authorising a user, while a presenter runs the flow.
 * onCreate copies options from the starting intent into the presenter, filling in defaults, and
 * then starts it with a user. The presenter drives the screen through showFragment, which swaps
 * the fragment in the container. A cancelled result from a launched activity closes this screen.
 */
package com.vallevia.fishbowl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.helpers.FragmentTransactionBuilder;
import com.vallevia.fishbowl.managers.ProfileManager;
import com.vallevia.fishbowl.model.RegistrationChannel;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.ui.activities.presenters.ReAuthorizePresenter;
import com.vallevia.fishbowl.ui.activities.views.ReAuthorizeView;

import java.util.HashMap;

public final class ReAuthorizeActivity extends BaseActivity<ReAuthorizePresenter> implements ReAuthorizeView {
    private HashMap viewCache;


    @Override
    public void showFragment(Fragment fragment) {
        FrameLayout layout = (FrameLayout) findCachedViewById(R.id.re_authorize_activity_fl);
        // The container's id is boxed, or null if the view lookup found nothing. A replace is
        // requested, the manager and fragment are set, and commit comes last.
        FragmentTransactionBuilder transactionBuilder = new FragmentTransactionBuilder(layout != null ? (Integer) layout.getId() : null);
        transactionBuilder.replace();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        transactionBuilder.setFragmentManager(supportFragmentManager);
        transactionBuilder.setFragment(fragment);
        transactionBuilder.commit();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public ReAuthorizeActivity() {
        super(false, 1, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled child activity closes this
        // screen; any other result goes to the base handling.
        if (resultCode == 0) {
            closeScreen();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_authorize);
        Intent intent = getIntent();
        // Without an intent, no options are set and the presenter is never started.
        if (intent != null) {
            ReAuthorizePresenter presenter = getPresenter();
            presenter.setRegisterPhone(intent.getBooleanExtra("com.vallevia.fishbowl.ui.activities.register_phone", false));
            // The defaults differ: register-phone is false when the extra is absent, while
            // open-main-screen is true.
            presenter.setOpenMainScreen(intent.getBooleanExtra("com.vallevia.fishbowl.ui.activities.extra_open_main_screen", true));
            presenter.setApiMode(intent.getStringExtra("com.vallevia.fishbowl.ui.activities.extra_api_mode"));
            Object registrationChannel = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_registration_channel");
            // A missing or wrongly typed channel extra becomes null here and then falls back to
            // EMAIL.
            if (!(registrationChannel instanceof RegistrationChannel)) {
                registrationChannel = null;
            }
            RegistrationChannel registrationChannel2 = (RegistrationChannel) registrationChannel;
            if (registrationChannel2 == null) {
                registrationChannel2 = RegistrationChannel.EMAIL;
            }
            presenter.setRegistrationChannel(registrationChannel2);
            Object user = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_user");
            User user2 = (User) (user instanceof User ? user : null);
            // Without a User extra, start receives whatever the profile manager reports as the
            // current user.
            if (user2 == null) {
                ProfileManager profileManager = ProfileManager.getInstance();
                user2 = profileManager.getCurrentUser();
            }
            // Called after every setter, so the presenter has all its options before the flow
            // begins.
            presenter.start(user2);
        }
    }

    /**
     * Looks a view up once per id and caches the result; clearViewCache empties the cache.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected ReAuthorizePresenter createPresenter() {
        return new ReAuthorizePresenter(this);
    }
}
