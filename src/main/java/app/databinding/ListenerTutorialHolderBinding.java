/*
 * Binds one tutorial card with an icon, a title and a description under a ConstraintLayout root,
 * giving adapter code final, non-null references. inflate builds the card from its layout and
 * passes it to bind, which looks up the three children in order and throws if any is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ListenerTutorialHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  private ListenerTutorialHolderBinding(@NonNull ConstraintLayout root,
      @NonNull TextView descriptionText, @NonNull ImageView icon, @NonNull TextView titleText) {
    this.root = root;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListenerTutorialHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, sets layout params for the root; attachToParent decides separately
    // whether the root is added, and true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_lisneter_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenerTutorialHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // The order is description, icon, title; a missing description is reported even if the other
    // two are also absent, since the block is left at the first null.
    missingId: {
      id = R.id.vh_lt_description_tv;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.vh_lt_icon_iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.vh_lt_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child has been found; a root
      // of another type throws ClassCastException at this point.
      return new ListenerTutorialHolderBinding((ConstraintLayout) rootView, descriptionText, icon,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
