/*
 * Binds the dialog_unverified_company layout, whose root is a NestedScrollView, exposing its
 * divider, texts, company image, verify button and an inner CardView. inflate creates the tree and
 * passes it to bind, which looks up all eight children by id in a fixed sequence. The first child
 * not found ends the sequence and is reported by resource name in a NullPointerException; when all
 * are found, the constructor stores each view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UnverifiedCompanyDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView bodyTv;

  @NonNull
  public final ImageView companyIv;

  @NonNull
  public final TextView donotRemindTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final AppCompatButton verifyButton;

  /**
   * Distinct from rootView: this is the CardView found under the id root_view inside the scroll
   * view, while getRoot returns the NestedScrollView itself.
   */
  @NonNull
  public final CardView rootCard;

  private UnverifiedCompanyDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull View divider, @NonNull TextView bodyTv, @NonNull ImageView companyIv,
      @NonNull TextView donotRemindTv, @NonNull TextView subtitleTv, @NonNull TextView titleTv,
      @NonNull AppCompatButton verifyButton, @NonNull CardView rootCard) {
    this.rootView = rootView;
    this.divider = divider;
    this.bodyTv = bodyTv;
    this.companyIv = companyIv;
    this.donotRemindTv = donotRemindTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
    this.verifyButton = verifyButton;
    this.rootCard = rootCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnverifiedCompanyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attaching is done below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_unverified_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnverifiedCompanyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider_v;
      // The divider is kept as a plain View, so any view type under divider_v is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duc_body_tv;
      TextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      id = R.id.duc_company_iv;
      ImageView companyIv = ViewBindings.findChildViewById(rootView, id);
      if (companyIv == null) {
        break missingId;
      }

      id = R.id.duc_donot_remind_tv;
      TextView donotRemindTv = ViewBindings.findChildViewById(rootView, id);
      if (donotRemindTv == null) {
        break missingId;
      }

      id = R.id.duc_subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.duc_title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.duc_verify_btn;
      AppCompatButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // root_view is checked last, so it is reported only when the seven earlier views were all
      // found.
      id = R.id.root_view;
      CardView rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView here; a different root type throws ClassCastException
      // even after every lookup succeeds.
      return new UnverifiedCompanyDialogBinding((NestedScrollView) rootView, divider, bodyTv,
          companyIv, donotRemindTv, subtitleTv, titleTv, verifyButton, rootCard);
    }
    // Example: with duc_title_tv absent, the five lookups before it pass, id is left at
    // duc_title_tv, and the message ends with id/duc_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
