/*
 * Binds a layout with a LinearLayout root holding four text views. inflate produces the tree
 * detached from parent and attaches it only on request before calling bind. bind looks up each
 * text view by id, throws naming the first one missing, and otherwise wraps them together with the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class EmailHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailDescriptionTv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final TextView primaryTv;

  @NonNull
  public final TextView verifiedEmailTv;

  /**
   * Called only from bind after every lookup has succeeded, so all four fields are non-null for
   * the binding's lifetime.
   */
  private EmailHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailDescriptionTv, @NonNull TextView emailTv, @NonNull TextView primaryTv,
      @NonNull TextView verifiedEmailTv) {
    this.rootView = rootView;
    this.emailDescriptionTv = emailDescriptionTv;
    this.emailTv = emailTv;
    this.primaryTv = primaryTv;
    this.verifiedEmailTv = verifiedEmailTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind reads views from root whether or not it was attached, so the result is the same for
    // both attachToParent values.
    return bind(root);
  }

  @NonNull
  public static EmailHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared throw with id
    // set; the block never completes normally, since its last statement returns.
    missingId: {
      TextView emailDescriptionTv = ViewBindings.findChildViewById(rootView, R.id.email_description_tv);
      if (emailDescriptionTv == null) {
        id = R.id.email_description_tv;
        break missingId;
      }
      TextView emailTv = ViewBindings.findChildViewById(rootView, R.id.email_tv);
      if (emailTv == null) {
        id = R.id.email_tv;
        break missingId;
      }
      TextView primaryTv = ViewBindings.findChildViewById(rootView, R.id.primary_tv);
      if (primaryTv == null) {
        id = R.id.primary_tv;
        break missingId;
      }
      TextView verifiedEmailTv = ViewBindings.findChildViewById(rootView, R.id.verified_email_tv);
      if (verifiedEmailTv == null) {
        id = R.id.verified_email_tv;
        break missingId;
      }
      return new EmailHolderBinding((LinearLayout) rootView, emailDescriptionTv, emailTv, primaryTv,
          verifiedEmailTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
