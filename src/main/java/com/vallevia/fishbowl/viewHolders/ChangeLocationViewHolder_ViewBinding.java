/*
 * Binds changeLocationTextView of a ChangeLocationViewHolder and sends debounced taps on the
 * changeLocationRoot view to its onLocationTap. unbind clears the field, detaches the listener and
 * refuses a second call.
 */
package com.vallevia.fishbowl.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class ChangeLocationViewHolder_ViewBinding implements Unbinder {
  private ChangeLocationViewHolder target;

  /**
   * The clickable root is not a field of the holder, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View m_changeLocationRoot;

  public ChangeLocationViewHolder_ViewBinding(final ChangeLocationViewHolder target, View source) {
    this.target = target;

    View view;
    target.changeLocationTextView =
        Utils.findRequiredViewAsType(source, R.id.changeLocationTextView, "field 'changeLocationTextView'", TextView.class);
    // The root is looked up only for its click, and the lookup throws if the layout has no
    // changeLocationRoot.
    view = Utils.findRequiredView(source, R.id.changeLocationRoot, "method 'onLocationTap'");
    m_changeLocationRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationTap();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeLocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeLocationTextView = null;

    m_changeLocationRoot.setOnClickListener(null);
    m_changeLocationRoot = null;
  }
}
