/*
 * Binds the view_holder_poll_option layout, whose root must be a CardView, to four child views: a
 * filled view, a container, and the option name and percentage texts. inflate builds the tree, and
 * bind resolves the ids in order, throwing on the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class PollOptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so any view class with id vh_po_filled_v satisfies bind.
   */
  @NonNull
  public final View filledView;

  @NonNull
  public final RelativeLayout optionContainer;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView optionPercentage;

  private PollOptionBinding(@NonNull CardView rootView, @NonNull View filledView,
      @NonNull RelativeLayout optionContainer, @NonNull TextView optionName,
      @NonNull TextView optionPercentage) {
    this.rootView = rootView;
    this.filledView = filledView;
    this.optionContainer = optionContainer;
    this.optionName = optionName;
    this.optionPercentage = optionPercentage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment is done by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_poll_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollOptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is updated before every lookup, so a break leaves it holding the id whose view was not
    // found.
    missingId: {
      id = R.id.vh_po_filled_v;
      View filledView = ViewBindings.findChildViewById(rootView, id);
      if (filledView == null) {
        break missingId;
      }

      id = R.id.vh_po_option_container_rl;
      RelativeLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.vh_po_option_name_tv;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.vh_po_option_percentage_tv;
      TextView optionPercentage = ViewBindings.findChildViewById(rootView, id);
      if (optionPercentage == null) {
        break missingId;
      }

      // The CardView cast runs only after all four lookups succeed, so a root of another type
      // throws a ClassCastException at this point.
      return new PollOptionBinding((CardView) rootView, filledView, optionContainer, optionName,
          optionPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
