/*
 * Connects an ImagePreviewDialog to its inflated view. The photo view is stored in the dialog's
 * previewImageView, and a tap on the back button calls onBackButtonClick. unbind clears the field
 * and the listener, and throws on a second call.
 */
package com.vallevia.fishbowl.dialogs.fragmentBased;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ImagePreviewDialog_ViewBinding implements Unbinder {
  private ImagePreviewDialog target;

  private View backButton;

  public ImagePreviewDialog_ViewBinding(final ImagePreviewDialog target, View source) {
    this.target = target;

    View view;
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.previewPhotoView, "field 'previewImageView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClick'");
    backButton = view;
    // Rapid repeated taps on back are collapsed into one call to onBackButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.previewImageView = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
