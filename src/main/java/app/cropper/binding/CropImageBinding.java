/*
 * Wraps the view inflated from R.layout.activity_crop_image, whose root is itself a CropImageView,
 * so getRoot and cropImageView return the same object. Both inflate overloads end in bind, which
 * only casts the root and does not search for children.
 */
package app.cropper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.canhub.cropper.CropImageView;

import com.vallevia.fishbowl.R;
import androidx.viewbinding.ViewBinding;

public final class CropImageBinding implements ViewBinding {
  @NonNull
  private final CropImageView rootView;

  @NonNull
  public final CropImageView cropImageView;

  private CropImageBinding(@NonNull CropImageView rootView,
      @NonNull CropImageView cropImageView) {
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
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps inflate returning the new root rather than the
    // parent, so bind gets the CropImageView. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CropImageView fails here with ClassCastException.
    CropImageView cropImageView = (CropImageView) rootView;

    return new CropImageBinding((CropImageView) rootView, cropImageView);
  }
}
