/*
 * Connects CrowdClosedWaitlistFragment to its layout. The constructor looks up the root and the
 * background image by id and fails if either is missing. It sends clicks on the contact view to
 * onContact through a debouncing listener. unbind clears those fields and the click listener, and
 * may run only once per binding.
 */
package com.vallevia.fishbowl.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class CrowdClosedWaitlistFragment_ViewBinding implements Unbinder {
  private CrowdClosedWaitlistFragment target;

  private View contactFbView;

  @UiThread
  public CrowdClosedWaitlistFragment_ViewBinding(final CrowdClosedWaitlistFragment target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredView(source, R.id.waitListRoot, "field 'root'");
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'backgroundIv'", ImageView.class);
    // Kept so unbind can detach the click listener from the same view.
    view = Utils.findRequiredView(source, R.id.contact_fb_tv, "method 'onContact'");
    contactFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact();
      }
    });
  }

  @Override
  public void unbind() {
    CrowdClosedWaitlistFragment target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.backgroundIv = null;

    contactFbView.setOnClickListener(null);
    contactFbView = null;
  }
}
