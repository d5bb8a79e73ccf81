/*
 * Shows a screen for adding an email address. onCreate sets the layout and a toolbar with a close
 * icon in place of the up arrow. It then places AddEmailFragment in the container through
 * showFragment. showFragment is public, so other code holding this activity can swap the
 * container's fragment the same way.
 */
package com.vallevia.fishbowl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.ui.activities.presenters.EmailPresenter;
import com.vallevia.fishbowl.ui.activities.views.EmailView;
import com.vallevia.fishbowl.ui.fragments.AddEmailFragment;

import app.support.FragmentTransactionBuilder;

import java.util.HashMap;

public final class EmailActivity extends BaseActivity<EmailPresenter> implements EmailView {

    /**
     * Maps boxed layout ids to views and is filled lazily by findViewCached. clearViewCache
     * empties it, so later lookups go back to findViewById.
     */
    private HashMap viewCache;

    public EmailActivity() {
        super(false, 1, null);
    }

    @Override
    protected EmailPresenter createPresenter() {
        return new EmailPresenter(this);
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

        setContentView(R.layout.activity_add_email);

        setupToolbar(R.string.add_email, 0, 50);

        ActionBar actionBar = getSupportActionBar();
        // The action bar may be absent, and then the icon is skipped.
        if (actionBar != null)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);

        AddEmailFragment addEmailFragment = new AddEmailFragment();
        String simpleName = AddEmailFragment.class.getSimpleName();
        // The first fragment stays off the back stack, and its class's simple name serves as its
        // tag.
        showFragment(addEmailFragment, simpleName, false);
    }

    /**
     * Replaces whatever sits in the container. z controls whether Back returns to the previous
     * fragment.
     */
    public final void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // Only the container's id goes to the builder. Tag, back-stack choice, manager and
        // fragment are all set before replace is called.
        FrameLayout frameLayout = (FrameLayout) findViewCached(R.id.email_activity_fragment_container_fl);
        FragmentTransactionBuilder transaction = new FragmentTransactionBuilder(frameLayout.getId());
        transaction.setFragmentTag(tag);
        transaction.setAddToBackStack(addToBackStack);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        transaction.setFragmentManager(supportFragmentManager);
        transaction.setFragment(fragment);
        transaction.replace();
    }

    /**
     * A lazy view cache: an id that finds no view stores null and is searched again on the next
     * call.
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
