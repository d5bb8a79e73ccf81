/*
 * Binds imageView of a BowlImageSelectViewHolder and makes a debounced tap on it call onImageTap.
 * unbind nulls the field, detaches the listener and throws if it is called twice.
 */
package com.vallevia.fishbowl.viewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class BowlImageSelectViewHolder_ViewBinding implements Unbinder {
  private BowlImageSelectViewHolder target;

  /**
   * Kept so that unbind can still detach the listener after it clears the target's imageView
   * field.
   */
  private View m_imageView;

  public BowlImageSelectViewHolder_ViewBinding(final BowlImageSelectViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if source has no imageView. castView then throws if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onImageTap'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    m_imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageTap();
      }
    });
  }

  @Override
  public void unbind() {
    BowlImageSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    m_imageView.setOnClickListener(null);
    m_imageView = null;
  }
}
