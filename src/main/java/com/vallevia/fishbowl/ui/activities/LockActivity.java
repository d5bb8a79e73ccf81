/*
 * Shows one fragment chosen by a lock state. onCreate sets the layout and starts the presenter.
 * onLockStateChanged, the LockView callback, maps the state's subtype to a fragment. showFragment
 * then replaces the container's contents with it, so only the latest state is shown.
 */
package com.vallevia.fishbowl.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.fragments.CrowdClosedWaitlistFragment;
import com.vallevia.fishbowl.model.LockState;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.ui.activities.presenters.LockPresenter;
import com.vallevia.fishbowl.ui.activities.views.LockView;
import com.vallevia.fishbowl.ui.fragments.LockFragmentFactory;
import com.vallevia.fishbowl.ui.fragments.LockStateFragment;
import com.vallevia.fishbowl.utils.FragmentTransactionBuilder;

import java.util.HashMap;

public final class LockActivity extends BaseActivity<LockPresenter> implements LockView {

    private HashMap viewCache;

    public LockActivity() {
        super(false, 1, null);
    }

    @Override
    protected LockPresenter createPresenter() {
        return new LockPresenter(this);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_closed_waitlist);
        // setContentView comes first, so showFragment can find the container.
        getPresenter().start();
    }

    private void showFragment(Fragment fragment) {
        // If the container is not found, null is passed as the id. The second findViewCached call
        // is answered from the cache.
        FragmentTransactionBuilder fragmentTransaction = new FragmentTransactionBuilder(findViewCached(R.id.frameLayout) != null ? findViewCached(R.id.frameLayout).getId() : null);
        // begin, manager, replace and commit run in that order for each new fragment.
        fragmentTransaction.begin();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction.setFragmentManager(supportFragmentManager);
        fragmentTransaction.replace(fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onLockStateChanged(LockState state) {
        // A null state gives a null subtype, which falls through to the waitlist fragment.
        Integer subType = state != null ? state.getSubType() : null;
        // Subtypes 3, 4, 5 and 6 all show LockStateFragment, and the state is not passed to it.
        if (subType != null && subType == 5 || (subType != null && subType == 3 || (subType != null && subType == 4 || (subType != null && subType == 6)))) {
            showFragment(new LockStateFragment());
        } else if (((subType != null && subType == 0) || (subType != null && subType == 1)) || (subType != null && subType == 2)) {
            showFragment(LockFragmentFactory.LockFragmentFactoryHelper.create(state));
        } else {
            showFragment(new CrowdClosedWaitlistFragment());
        }
    }

    /**
     * A lazy view cache keyed by layout id; clearViewCache empties it.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }
}
