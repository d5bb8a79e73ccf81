/*
 * Binds the fragment_profile_problem layout, a ConstraintLayout root holding images, texts and a
 * close icon, to typed fields. inflate turns the layout into views and hands the root to bind.
 * bind looks up six children in a fixed order and throws, naming the first missing id, if any is
 * absent; the container field is not looked up but is the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;

public final class FragmentProfileProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView contactSupportText;

  /**
   * This field and rootView refer to the same ConstraintLayout, because bind fills it from the
   * root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView smileImage;

  @NonNull
  public final TextView titleText;

  /**
   * A DrawableTextView rather than a plain TextView, so the lookup below is typed to that class.
   */
  @NonNull
  public final DrawableTextView verifyWithWorkEmailText;

  private FragmentProfileProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView contactSupportText,
      @NonNull ConstraintLayout container, @NonNull ImageView closeIcon,
      @NonNull ImageView smileImage, @NonNull TextView titleText,
      @NonNull DrawableTextView verifyWithWorkEmailText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contactSupportText = contactSupportText;
    this.container = container;
    this.closeIcon = closeIcon;
    this.smileImage = smileImage;
    this.titleText = titleText;
    this.verifyWithWorkEmailText = verifyWithWorkEmailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileProblemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileProblemBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, so the constructor only runs once all six children
    // are found.
    missingId: {
      id = R.id.background_iv;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.contact_support_tv;
      TextView contactSupportText = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportText == null) {
        break missingId;
      }

      id = R.id.f_pb_close_iv;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.smile_img;
      ImageView smileImage = ViewBindings.findChildViewById(rootView, id);
      if (smileImage == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.verify_with_work_email_tv;
      DrawableTextView verifyWithWorkEmailText = ViewBindings.findChildViewById(rootView, id);
      if (verifyWithWorkEmailText == null) {
        break missingId;
      }

      // No lookup is needed for container: the root itself is cast and used, so this step never
      // sends control to the throw.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root is cast twice, once for rootView and once above for container, and both casts
      // expect a ConstraintLayout.
      return new FragmentProfileProblemBinding((ConstraintLayout) rootView, backgroundImage,
          contactSupportText, container, closeIcon, smileImage, titleText,
          verifyWithWorkEmailText);
    }
    // Example: if the close icon is missing, the background and support text lookups pass, id
    // holds R.id.f_pb_close_iv, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
