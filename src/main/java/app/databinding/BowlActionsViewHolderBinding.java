/*
 * Turns the view_holder_bowl_actions layout into an object with typed references to its root
 * LinearLayout and its two DrawableTextView children. inflate builds the view tree without
 * attaching it, adds it to parent only when asked, and then hands it to bind. bind looks up each
 * child by id and either constructs the binding or throws a NullPointerException naming the first
 * id it could not find. Callers that already hold an inflated view can call bind on it directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;

public final class BowlActionsViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView vhBaCreateBowlTv;

  @NonNull
  public final DrawableTextView vhBaInviteCodeTv;

  private BowlActionsViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView vhBaCreateBowlTv, @NonNull DrawableTextView vhBaInviteCodeTv) {
    this.rootView = rootView;
    this.vhBaCreateBowlTv = vhBaCreateBowlTv;
    this.vhBaInviteCodeTv = vhBaInviteCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlActionsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, while the
    // explicit addView below does the attaching. parent must be non-null whenever attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_holder_bowl_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlActionsViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.vh_ba_create_bowl_tv;
      DrawableTextView vhBaCreateBowlTv = ViewBindings.findChildViewById(rootView, id);
      if (vhBaCreateBowlTv == null) {
        break missingId;
      }

      id = R.id.vh_ba_invite_code_tv;
      DrawableTextView vhBaInviteCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (vhBaInviteCodeTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, after both lookups have succeeded.
      return new BowlActionsViewHolderBinding((LinearLayout) rootView, vhBaCreateBowlTv,
          vhBaInviteCodeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
