/*
 * Shows a CrowdClosedWaitlistFragment as this activity's content. onCreate inflates the layout,
 * binds frameLayout and then swaps the fragment into that container. The toolbar is hidden
 * afterwards, and the presenter is a plain ActivityPresenter.
 */
package com.vallevia.fishbowl.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.fragments.CrowdClosedWaitlistFragment;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;

import app.support.FragmentTransactionBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CrowdClosedWaitListActivity extends BaseActivity<ActivityPresenter> {

  @BindView(R.id.frameLayout) public FrameLayout frameLayout;

  private HashMap viewCache;

  public CrowdClosedWaitListActivity() {
    super(false, 1, null);
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_crowd_closed_waitlist);
    ButterKnife.bind(this);

    // Runs on every onCreate, so each creation puts a new fragment into frameLayout through
    // replace.
    showWaitlistFragment();
  }

  private final void showWaitlistFragment() {
    CrowdClosedWaitlistFragment fragment = new CrowdClosedWaitlistFragment();
    fragment.setListener(new CrowdClosedWaitlistFragment.Listener() {
    });

    FrameLayout linearLayout = this.frameLayout;
    if (linearLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
    }

    // The transaction targets frameLayout's id, so it depends on the binding done in onCreate; it
    // throws UninitializedPropertyAccessException if that field is null.
    new FragmentTransactionBuilder(linearLayout.getId())
        .setFragment(fragment)
        .setFragmentManager(getSupportFragmentManager())
        .useDefaultAnimations()
        .replace();
    // The toolbar is hidden every time this method runs, that is, once per onCreate.
    setToolbarVisible(false);
  }

  @Override
  protected ActivityPresenter createPresenter() {
    return new ActivityPresenter();
  }
}
