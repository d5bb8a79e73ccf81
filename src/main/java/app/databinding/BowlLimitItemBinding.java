/*
 * Binds the view_holder_bowl_limit layout, a LinearLayout with one image and three text views.
 * inflate builds the view tree and hands it to bind. bind resolves the four required children by
 * id, then either returns a binding that holds them or throws, naming the first child it could not
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class BowlLimitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bowlLogo;

  @NonNull
  public final TextView bowlName;

  @NonNull
  public final TextView leaveBowl;

  @NonNull
  public final TextView loggedDate;

  private BowlLimitItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bowlLogo,
      @NonNull TextView bowlName, @NonNull TextView leaveBowl, @NonNull TextView loggedDate) {
    this.rootView = rootView;
    this.bowlLogo = bowlLogo;
    this.bowlName = bowlName;
    this.leaveBowl = leaveBowl;
    this.loggedDate = loggedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlLimitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true the view is added
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_holder_bowl_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlLimitItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if bowl_name_tv and
    // logged_date_tv are both absent, id holds bowl_name_tv when the block is left, and only that
    // id is reported.
    missingId: {
      id = R.id.bowl_logo_iv;
      // Each result is cast to its declared type on assignment, so a view of another type under
      // the id throws ClassCastException instead of the missing-view message.
      ImageView bowlLogo = ViewBindings.findChildViewById(rootView, id);
      if (bowlLogo == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView bowlName = ViewBindings.findChildViewById(rootView, id);
      if (bowlName == null) {
        break missingId;
      }

      id = R.id.leave_bowl_ll;
      TextView leaveBowl = ViewBindings.findChildViewById(rootView, id);
      if (leaveBowl == null) {
        break missingId;
      }

      id = R.id.logged_date_tv;
      TextView loggedDate = ViewBindings.findChildViewById(rootView, id);
      if (loggedDate == null) {
        break missingId;
      }

      return new BowlLimitItemBinding((LinearLayout) rootView, bowlLogo, bowlName, leaveBowl,
          loggedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
