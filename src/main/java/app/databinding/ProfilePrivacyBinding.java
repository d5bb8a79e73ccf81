/*
 * Holds typed references to the views of activity_profile_privacy: a LinearLayout with a privacy
 * switch, its container and two text views. The one-argument inflate passes a null parent and no
 * attachment to the three-argument form. That form inflates the layout and hands the root to bind.
 * bind resolves each child by id in a fixed order and returns a holder whose fields never change,
 * or throws a NullPointerException naming the first id with no matching view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView;

public final class ProfilePrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom TextWithLinksView, so the view under its id must be of that class for bind
   * to succeed.
   */
  @NonNull
  public final TextWithLinksView learnMoreText;

  @NonNull
  public final LinearLayout switchPrivacyContainer;

  @NonNull
  public final SwitchCompat switchPrivacy;

  @NonNull
  public final TextView viewProfileText;

  private ProfilePrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextWithLinksView learnMoreText, @NonNull LinearLayout switchPrivacyContainer,
      @NonNull SwitchCompat switchPrivacy, @NonNull TextView viewProfileText) {
    this.rootView = rootView;
    this.learnMoreText = learnMoreText;
    this.switchPrivacyContainer = switchPrivacyContainer;
    this.switchPrivacy = switchPrivacy;
    this.viewProfileText = viewProfileText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied until the caller places the
    // view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attachment is done by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For instance, with the first view found but switch_privacy_container_ll absent, id is left
    // at R.id.switch_privacy_container_ll and neither the switch nor the profile text is searched.
    missingId: {
      id = R.id.lear_more_tv;
      TextWithLinksView learnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.switch_privacy_container_ll;
      LinearLayout switchPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.switch_privacy_sc;
      SwitchCompat switchPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivacy == null) {
        break missingId;
      }

      id = R.id.view_profile_tv;
      TextView viewProfileText = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ProfilePrivacyBinding((LinearLayout) rootView, learnMoreText,
          switchPrivacyContainer, switchPrivacy, viewProfileText);
    }
    // Reached only through a break; names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
