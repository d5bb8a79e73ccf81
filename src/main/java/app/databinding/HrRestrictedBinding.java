/*
 * Binds the fragment layout with a LinearLayout root and eight required children: six TextViews
 * and two RelativeLayout title containers. inflate creates the root without attaching it, adds it
 * to the parent only when asked, and passes it to bind. bind resolves each child by id in a fixed
 * order and either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class HrRestrictedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayTermText;

  /**
   * expiredTitleContainer and welcomeTitleContainer are both RelativeLayouts, told apart only by
   * their ids, expired_title_container_rl and welcome_title_container_rl.
   */
  @NonNull
  public final RelativeLayout expiredTitleContainer;

  @NonNull
  public final TextView exploreFishbowlText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView supportEmailText;

  @NonNull
  public final TextView thanksText;

  @NonNull
  public final RelativeLayout welcomeTitleContainer;

  @NonNull
  public final TextView welcomeText;

  private HrRestrictedBinding(@NonNull LinearLayout rootView, @NonNull TextView dayTermText,
      @NonNull RelativeLayout expiredTitleContainer, @NonNull TextView exploreFishbowlText,
      @NonNull TextView messageText, @NonNull TextView supportEmailText, @NonNull TextView thanksText,
      @NonNull RelativeLayout welcomeTitleContainer, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.dayTermText = dayTermText;
    this.expiredTitleContainer = expiredTitleContainer;
    this.exploreFishbowlText = exploreFishbowlText;
    this.messageText = messageText;
    this.supportEmailText = supportEmailText;
    this.thanksText = thanksText;
    this.welcomeTitleContainer = welcomeTitleContainer;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HrRestrictedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view twice; addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hr_restricted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HrRestrictedBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    // The id of each attempted lookup is stored before the search, so a break leaves the failing
    // id in place for the error message.
    missingId: {
      id = R.id.day_term_tv;
      TextView dayTermText = ViewBindings.findChildViewById(rootView, id);
      if (dayTermText == null) {
        break missingId;
      }

      id = R.id.expired_title_container_rl;
      RelativeLayout expiredTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (expiredTitleContainer == null) {
        break missingId;
      }

      id = R.id.explore_fishbowl_tv;
      TextView exploreFishbowlText = ViewBindings.findChildViewById(rootView, id);
      if (exploreFishbowlText == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.support_email_tv;
      TextView supportEmailText = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailText == null) {
        break missingId;
      }

      // Order matters only for reporting: with thanks_tv and welcome_tv both absent, bind stops
      // here and reports thanks_tv.
      id = R.id.thanks_tv;
      TextView thanksText = ViewBindings.findChildViewById(rootView, id);
      if (thanksText == null) {
        break missingId;
      }

      id = R.id.welcome_title_container_rl;
      RelativeLayout welcomeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitleContainer == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      return new HrRestrictedBinding((LinearLayout) rootView, dayTermText, expiredTitleContainer,
          exploreFishbowlText, messageText, supportEmailText, thanksText, welcomeTitleContainer,
          welcomeText);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing message_tv
    // yields a message ending in id/message_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
