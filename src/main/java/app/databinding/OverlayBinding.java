/*
 * Binds an overlay layout with a ConstraintLayout root to a background image, a close image and
 * two text views. Only bind is provided, so the caller supplies an already inflated view; bind
 * resolves the four children by id in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fEbBackgroundIv;

  @NonNull
  public final ImageView fEbCloseIv;

  @NonNull
  public final TextView fEbTextTv;

  /**
   * Declared as a TextView, so the view under f_eb_title_iv must be a TextView or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextView fEbTitleIv;

  private OverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fEbBackgroundIv,
      @NonNull ImageView fEbCloseIv, @NonNull TextView fEbTextTv, @NonNull TextView fEbTitleIv) {
    this.rootView = rootView;
    this.fEbBackgroundIv = fEbBackgroundIv;
    this.fEbCloseIv = fEbCloseIv;
    this.fEbTextTv = fEbTextTv;
    this.fEbTitleIv = fEbTitleIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // If no children are found at all, the error names f_eb_background_iv, because that id is set
    // first.
    missingId: {
      id = R.id.f_eb_background_iv;
      ImageView fEbBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (fEbBackgroundIv == null) {
        break missingId;
      }

      id = R.id.f_eb_close_iv;
      ImageView fEbCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (fEbCloseIv == null) {
        break missingId;
      }

      id = R.id.f_eb_text_tv;
      TextView fEbTextTv = ViewBindings.findChildViewById(rootView, id);
      if (fEbTextTv == null) {
        break missingId;
      }

      id = R.id.f_eb_title_iv;
      TextView fEbTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (fEbTitleIv == null) {
        break missingId;
      }

      // Every child was found; the root cast throws ClassCastException unless the bound view is a
      // ConstraintLayout.
      return new OverlayBinding((ConstraintLayout) rootView, fEbBackgroundIv, fEbCloseIv, fEbTextTv,
          fEbTitleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
