/*
 * Wraps the inflated waitlist layout, whose root must be a ConstraintLayout, and holds direct
 * references to six required child views found by id. Callers can take either of two paths. They
 * can call inflate, which creates the view and hands it to bind, or they can pass an existing view
 * straight to bind. In both paths bind resolves every child before the constructor runs, so each
 * public field is set once and is never null afterwards.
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

public final class ClosedCrowdWaitlistBinding implements ViewBinding {
  /**
   * Same object as constraintRoot; getRoot returns it so the owner can attach or show the whole
   * hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView contactFbText;

  @NonNull
  public final TextView inviteColleaguesButton;

  @NonNull
  public final ImageView smileImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout constraintRoot;

  /**
   * Stores views that bind has already resolved; being private, instances come only from bind
   * after every lookup has succeeded.
   */
  private ClosedCrowdWaitlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView contactFbText,
      @NonNull TextView inviteColleaguesButton, @NonNull ImageView smileImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ConstraintLayout constraintRoot) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contactFbText = contactFbText;
    this.inviteColleaguesButton = inviteColleaguesButton;
    this.smileImage = smileImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.constraintRoot = constraintRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedCrowdWaitlistBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below means a given parent still supplies layout
    // parameters to the inflated root, while attachment happens only through addView; parent must
    // be non-null whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.fragment_closed_crowd_waitlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedCrowdWaitlistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.background_iv;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.contact_fb_tv;
      TextView contactFbText = ViewBindings.findChildViewById(rootView, id);
      if (contactFbText == null) {
        break missingId;
      }

      id = R.id.inviteColleaguesButton;
      TextView inviteColleaguesButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteColleaguesButton == null) {
        break missingId;
      }

      id = R.id.smile_img;
      ImageView smileImage = ViewBindings.findChildViewById(rootView, id);
      if (smileImage == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast comes after all six lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once every child id has been found.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      return new ClosedCrowdWaitlistBinding((ConstraintLayout) rootView, backgroundImage,
          contactFbText, inviteColleaguesButton, smileImage, subtitleText, titleText,
          constraintRoot);
    }
    // id still holds the last id tried, so getResourceName turns the failing numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
