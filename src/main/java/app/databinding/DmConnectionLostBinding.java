/*
 * Wraps a layout whose ConstraintLayout root contains one required ImageView for the
 * lost-connection state. Only bind is offered, so callers inflate the view themselves and pass its
 * root; bind finds the image by id and throws with the id's resource name if it is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DmConnectionLostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dmConnectionLostIv;

  private DmConnectionLostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dmConnectionLostIv) {
    this.rootView = rootView;
    this.dmConnectionLostIv = dmConnectionLostIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmConnectionLostBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.dm_connection_lost_iv;
      ImageView dmConnectionLostIv = ViewBindings.findChildViewById(rootView, id);
      if (dmConnectionLostIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new DmConnectionLostBinding((ConstraintLayout) rootView, dmConnectionLostIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
