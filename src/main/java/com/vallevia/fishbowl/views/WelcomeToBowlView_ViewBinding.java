/*
 * Binds the name, description and root views of a WelcomeToBowlView and makes a debounced tap on
 * the root call onViewTap. unbind clears the three fields, detaches the root's listener and throws
 * if it is called again.
 */
package com.vallevia.fishbowl.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class WelcomeToBowlView_ViewBinding implements Unbinder {
  private WelcomeToBowlView target;

  /**
   * Holds the same view as target.welcomeToBowlRoot. It is kept separately because unbind nulls
   * the target field before it removes the listener.
   */
  private View welcomeRootView;

  public WelcomeToBowlView_ViewBinding(final WelcomeToBowlView target, View source) {
    this.target = target;

    View view;
    target.bowlNameTextView = Utils.findRequiredViewAsType(source, R.id.bowlNameTextView, "field 'bowlNameTextView'", TextView.class);
    target.bowlDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.bowlDescriptionTextView, "field 'bowlDescriptionTextView'", TextView.class);
    // The root is both stored and clickable, so it is looked up once as a View and then cast;
    // castView throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.welcomeToBowlRoot, "field 'welcomeToBowlRoot' and method 'onViewTap'");
    target.welcomeToBowlRoot = Utils.castView(view, R.id.welcomeToBowlRoot, "field 'welcomeToBowlRoot'", LinearLayout.class);
    welcomeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewTap();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeToBowlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bowlNameTextView = null;
    target.bowlDescriptionTextView = null;
    target.welcomeToBowlRoot = null;

    welcomeRootView.setOnClickListener(null);
    welcomeRootView = null;
  }
}
