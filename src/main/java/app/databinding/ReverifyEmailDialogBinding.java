/*
 * Turns the dialog_reverify_email layout into an object with typed references to its
 * RelativeLayout root, two TextViews, an AppCompatButton and an ImageView. inflate creates the
 * tree detached, adds it to parent when attachToParent is true, and passes it to bind. bind looks
 * up the four children in a fixed order, and it either builds the binding or throws a
 * NullPointerException that names the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ReverifyEmailDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bodyTv;

  @NonNull
  public final AppCompatButton contactEmailBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  private ReverifyEmailDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView bodyTv,
      @NonNull AppCompatButton contactEmailBtn, @NonNull ImageView iconIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bodyTv = bodyTv;
    this.contactEmailBtn = contactEmailBtn;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReverifyEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps parent's layout parameters, and
    // addView below does the actual attaching. This path requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reverify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReverifyEmailDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookup order is body, contact button, icon, then title. For example, if both icon_iv
      // and title_tv are absent, the error names icon_iv, and title_tv is never checked.
      id = R.id.body_tv;
      TextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      id = R.id.contact_email_btn;
      AppCompatButton contactEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailBtn == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a
      // RelativeLayout therefore surfaces as a ClassCastException, not as a missing-id error.
      return new ReverifyEmailDialogBinding((RelativeLayout) rootView, bodyTv, contactEmailBtn,
          iconIv, titleTv);
    }
    // id still holds the last id that was tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
