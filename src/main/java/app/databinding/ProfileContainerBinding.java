/*
 * Maps the views under an existing RelativeLayout root onto typed fields; only bind is provided,
 * so nothing here inflates a layout. bind looks up thirteen children by ID and casts the root to
 * RelativeLayout for contentLayout. It then passes everything to the private constructor. The root
 * therefore appears twice, as rootView and as contentLayout. The first child it cannot find stops
 * binding with a NullPointerException carrying that child's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aboutMeContainer;

  @NonNull
  public final TextView aboutMeInfoText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final LinearLayout firstColumn;

  @NonNull
  public final TextView firstLastNameText;

  @NonNull
  public final TextView loveCounterText;

  /**
   * Not looked up by ID: bind fills it with the root itself, so it is identical to rootView.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userDivisionText;

  @NonNull
  public final LinearLayout userInformationContainer;

  @NonNull
  public final TextView userLinkText;

  @NonNull
  public final TextView userLocationText;

  /**
   * ProfileAvatarView is the app's own view from ui.customviews. The view at user_profile_pav must
   * be of that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ProfileAvatarView profileAvatar;

  /**
   * Stores views that bind has already resolved; nothing here checks them for null.
   */
  private ProfileContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aboutMeContainer, @NonNull TextView aboutMeInfoText,
      @NonNull ImageView closeButton, @NonNull TextView companyText,
      @NonNull LinearLayout firstColumn, @NonNull TextView firstLastNameText,
      @NonNull TextView loveCounterText, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView userDivisionText,
      @NonNull LinearLayout userInformationContainer, @NonNull TextView userLinkText,
      @NonNull TextView userLocationText, @NonNull ProfileAvatarView profileAvatar) {
    this.rootView = rootView;
    this.aboutMeContainer = aboutMeContainer;
    this.aboutMeInfoText = aboutMeInfoText;
    this.closeButton = closeButton;
    this.companyText = companyText;
    this.firstColumn = firstColumn;
    this.firstLastNameText = firstLastNameText;
    this.loveCounterText = loveCounterText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.userDivisionText = userDivisionText;
    this.userInformationContainer = userInformationContainer;
    this.userLinkText = userLinkText;
    this.userLocationText = userLocationText;
    this.profileAvatar = profileAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies an existing root, which must be a RelativeLayout for the casts below.
   */
  @NonNull
  public static ProfileContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every lookup sets id first, so a break leaves id naming the child that failed. The order
    // only decides which child is reported when several are missing.
    missingId: {
      id = R.id.about_me_container_ll;
      LinearLayout aboutMeContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeContainer == null) {
        break missingId;
      }

      id = R.id.about_me_inf_tv;
      TextView aboutMeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeInfoText == null) {
        break missingId;
      }

      // IDs in this layout mix camelCase names such as closeButton with underscore names such as
      // user_link_tv, and each one must match the layout exactly.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.companyTextView;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.firstColumn;
      LinearLayout firstColumn = ViewBindings.findChildViewById(rootView, id);
      if (firstColumn == null) {
        break missingId;
      }

      id = R.id.firstLastNameTextView;
      TextView firstLastNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstLastNameText == null) {
        break missingId;
      }

      id = R.id.loveCounterTextView;
      TextView loveCounterText = ViewBindings.findChildViewById(rootView, id);
      if (loveCounterText == null) {
        break missingId;
      }

      // The root is cast, not searched for. This step can only fail with ClassCastException, never
      // with the missing-view error, and it leaves id unchanged.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_division_tv;
      TextView userDivisionText = ViewBindings.findChildViewById(rootView, id);
      if (userDivisionText == null) {
        break missingId;
      }

      id = R.id.user_information_ll;
      LinearLayout userInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInformationContainer == null) {
        break missingId;
      }

      id = R.id.user_link_tv;
      TextView userLinkText = ViewBindings.findChildViewById(rootView, id);
      if (userLinkText == null) {
        break missingId;
      }

      id = R.id.user_location_tv;
      TextView userLocationText = ViewBindings.findChildViewById(rootView, id);
      if (userLocationText == null) {
        break missingId;
      }

      // Last lookup; a missing avatar is reported only after every earlier view was found.
      id = R.id.user_profile_pav;
      ProfileAvatarView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      // contentLayout and the cast root are passed as separate arguments but are the same view.
      return new ProfileContainerBinding((RelativeLayout) rootView, aboutMeContainer,
          aboutMeInfoText, closeButton, companyText, firstColumn, firstLastNameText,
          loveCounterText, contentLayout, titleText, userDivisionText, userInformationContainer,
          userLinkText, userLocationText, profileAvatar);
    }
    // Converts the failed id to its full resource name for the exception message, so a missing
    // user_link_tv is named rather than given as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
