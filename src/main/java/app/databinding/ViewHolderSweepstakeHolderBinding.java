/*
 * Binds the view_holder_sweepstake_holder layout, whose root is a SweepStakesView; the binding
 * exposes no child fields. bind only rejects a null root and casts it, so all access goes through
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SweepStakesView;

public final class ViewHolderSweepstakeHolderBinding implements ViewBinding {
  @NonNull
  private final SweepStakesView rootView;

  private ViewHolderSweepstakeHolderBinding(@NonNull SweepStakesView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SweepStakesView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderSweepstakeHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_sweepstake_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderSweepstakeHolderBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, since casting null succeeds in Java, and
    // the binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ViewHolderSweepstakeHolderBinding((SweepStakesView) rootView);
  }
}
