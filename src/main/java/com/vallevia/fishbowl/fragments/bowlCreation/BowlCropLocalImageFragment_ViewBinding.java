/*
 * Binds BowlCropLocalImageFragment's crop view by id, failing if the layout lacks it or if it is
 * not a CropImageView. unbind clears the field and may run once; a repeat call throws.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.canhub.cropper.CropImageView;

public class BowlCropLocalImageFragment_ViewBinding implements Unbinder {
  private BowlCropLocalImageFragment target;

  @UiThread
  public BowlCropLocalImageFragment_ViewBinding(BowlCropLocalImageFragment target, View source) {
    this.target = target;

    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
  }

  @Override
  public void unbind() {
    BowlCropLocalImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
  }
}
