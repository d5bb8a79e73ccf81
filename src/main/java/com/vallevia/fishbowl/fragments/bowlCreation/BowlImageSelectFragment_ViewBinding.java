/*
 * Wires BowlImageSelectFragment to its layout. The logo image, loading indicator and recycler view
 * are looked up by id, and each must exist. Clicks on the local-image view go to onLocalImageClick
 * through a debouncing listener. unbind nulls those fields, removes the click listener, and throws
 * if called twice.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class BowlImageSelectFragment_ViewBinding implements Unbinder {
  private BowlImageSelectFragment target;

  private View localImageSelectView;

  @UiThread
  public BowlImageSelectFragment_ViewBinding(final BowlImageSelectFragment target, View source) {
    this.target = target;

    View view;
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    // progressBar is bound as a plain View, so a view of any type with that id satisfies it.
    target.progressBar = Utils.findRequiredView(source, R.id.loadingIndicator, "field 'progressBar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.localImageSelect, "method 'onLocalImageClick'");
    // Kept so unbind can remove the click listener from the same view it was set on.
    localImageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    BowlImageSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
    target.progressBar = null;
    target.recyclerView = null;

    localImageSelectView.setOnClickListener(null);
    localImageSelectView = null;
  }
}
