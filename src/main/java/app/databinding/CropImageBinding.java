/*
 * Wraps the activity_crop_image layout, whose root is itself the crop view, so binding needs only
 * a cast and no child lookups. The one-argument inflate delegates to the three-argument form with
 * no parent and no attachment, and both end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.vallevia.fishbowl.R;

public final class CropImageBinding implements ViewBinding {
  @NonNull
  private final CropImageView rootView;

  @NonNull
  public final CropImageView cropImageView;

  private CropImageBinding(@NonNull CropImageView rootView, @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public CropImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null root fails with a message naming
    // rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and cropImageView are the same object; a root that is not a CropImageView throws
    // ClassCastException here.
    CropImageView cropImageView = (CropImageView) rootView;

    return new CropImageBinding((CropImageView) rootView, cropImageView);
  }
}
