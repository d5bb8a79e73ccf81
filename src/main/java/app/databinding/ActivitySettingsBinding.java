/*
 * Binds the layout R.layout.activity_settings to typed fields, so callers reach its rows, switch
 * and stub without doing their own lookups. Both inflate overloads inflate that layout and hand
 * the result to bind. bind resolves every child inside one labeled block and then builds the
 * binding through the private constructor. The root must be a ScrollView, and it is stored twice,
 * as rootView and as scrollView. If a layout edit drops one of the looked-up views, bind throws
 * NullPointerException naming that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView badgePrefText;

  @NonNull
  public final RelativeLayout changeSoundSettingsLayout;

  @NonNull
  public final TextView contactPrefText;

  /**
   * This holds the ViewStub itself, not the layout it inflates, so callers must inflate it to
   * reach its content.
   */
  @NonNull
  public final ViewStub debugOptionsStub;

  @NonNull
  public final TextView doNotSellOrShareText;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final TextView followInstagramText;

  @NonNull
  public final TextView followTwitterText;

  @NonNull
  public final TextView invitePeopleText;

  @NonNull
  public final TextView likeFacebookText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView pushNotificationSettingsText;

  @NonNull
  public final TextView rateAppText;

  @NonNull
  public final TextView sendFeedbackText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termsOfServiceText;

  @NonNull
  public final TextView themePrefText;

  /**
   * This is the only SwitchCompat. Apart from the root, changeSoundSettingsLayout and
   * debugOptionsStub, every other field is a TextView.
   */
  @NonNull
  public final SwitchCompat volumeSwitch;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView whatsNewText;

  /**
   * Stores views that bind has already resolved and null-checked; nothing here checks them again.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull TextView accountText,
      @NonNull TextView badgePrefText, @NonNull RelativeLayout changeSoundSettingsLayout,
      @NonNull TextView contactPrefText, @NonNull ViewStub debugOptionsStub,
      @NonNull TextView doNotSellOrShareText, @NonNull TextView faqText,
      @NonNull TextView followInstagramText, @NonNull TextView followTwitterText,
      @NonNull TextView invitePeopleText, @NonNull TextView likeFacebookText,
      @NonNull TextView privacyPolicyText, @NonNull TextView privacyText,
      @NonNull TextView pushNotificationSettingsText, @NonNull TextView rateAppText,
      @NonNull TextView sendFeedbackText, @NonNull ScrollView scrollView,
      @NonNull TextView termsOfServiceText, @NonNull TextView themePrefText,
      @NonNull SwitchCompat volumeSwitch, @NonNull TextView volumeText,
      @NonNull TextView whatsNewText) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.badgePrefText = badgePrefText;
    this.changeSoundSettingsLayout = changeSoundSettingsLayout;
    this.contactPrefText = contactPrefText;
    this.debugOptionsStub = debugOptionsStub;
    this.doNotSellOrShareText = doNotSellOrShareText;
    this.faqText = faqText;
    this.followInstagramText = followInstagramText;
    this.followTwitterText = followTwitterText;
    this.invitePeopleText = invitePeopleText;
    this.likeFacebookText = likeFacebookText;
    this.privacyPolicyText = privacyPolicyText;
    this.privacyText = privacyText;
    this.pushNotificationSettingsText = pushNotificationSettingsText;
    this.rateAppText = rateAppText;
    this.sendFeedbackText = sendFeedbackText;
    this.scrollView = scrollView;
    this.termsOfServiceText = termsOfServiceText;
    this.themePrefText = themePrefText;
    this.volumeSwitch = volumeSwitch;
    this.volumeText = volumeText;
    this.whatsNewText = whatsNewText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view gets no layout params from a parent
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to inflate as false, so inflate returns the layout's own
    // root rather than the parent and bind receives the ScrollView. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break jumps past the return to the error code after this block, with id still holding the
    // resource ID whose lookup just failed. The lookups run in this fixed order, so when several
    // views are missing only the first one is reported; for example, account_tv is reported
    // whenever it is absent.
    missingId: {
      id = R.id.account_tv;
      // findChildViewById returns null when no descendant carries the id. A view of the wrong
      // class is not caught there; it surfaces as ClassCastException at this assignment.
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.badge_pref_tv;
      TextView badgePrefText = ViewBindings.findChildViewById(rootView, id);
      if (badgePrefText == null) {
        break missingId;
      }

      // This is bound as a RelativeLayout, the one container among the looked-up children.
      id = R.id.change_sound_settings_rl;
      RelativeLayout changeSoundSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeSoundSettingsLayout == null) {
        break missingId;
      }

      id = R.id.contact_pref_tv;
      TextView contactPrefText = ViewBindings.findChildViewById(rootView, id);
      if (contactPrefText == null) {
        break missingId;
      }

      id = R.id.debug_options_vs;
      ViewStub debugOptionsStub = ViewBindings.findChildViewById(rootView, id);
      if (debugOptionsStub == null) {
        break missingId;
      }

      id = R.id.do_not_sell_or_share_tv;
      TextView doNotSellOrShareText = ViewBindings.findChildViewById(rootView, id);
      if (doNotSellOrShareText == null) {
        break missingId;
      }

      id = R.id.faq_tv;
      TextView faqText = ViewBindings.findChildViewById(rootView, id);
      if (faqText == null) {
        break missingId;
      }

      id = R.id.follow_fishbowl_on_instagram_tv;
      TextView followInstagramText = ViewBindings.findChildViewById(rootView, id);
      if (followInstagramText == null) {
        break missingId;
      }

      id = R.id.follow_fishbowl_on_twitter_tv;
      TextView followTwitterText = ViewBindings.findChildViewById(rootView, id);
      if (followTwitterText == null) {
        break missingId;
      }

      id = R.id.invite_people_tv;
      TextView invitePeopleText = ViewBindings.findChildViewById(rootView, id);
      if (invitePeopleText == null) {
        break missingId;
      }

      id = R.id.like_facebook_tv;
      TextView likeFacebookText = ViewBindings.findChildViewById(rootView, id);
      if (likeFacebookText == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.push_notification_settings_tv;
      TextView pushNotificationSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSettingsText == null) {
        break missingId;
      }

      id = R.id.rate_fishbowl_tv;
      TextView rateAppText = ViewBindings.findChildViewById(rootView, id);
      if (rateAppText == null) {
        break missingId;
      }

      id = R.id.send_feed_back_tv;
      TextView sendFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedbackText == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so it needs no null check and does not set
      // id. A root that is not a ScrollView throws ClassCastException here, after all earlier
      // lookups have succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.terms_of_service_tv;
      TextView termsOfServiceText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      id = R.id.theme_pref_tv;
      TextView themePrefText = ViewBindings.findChildViewById(rootView, id);
      if (themePrefText == null) {
        break missingId;
      }

      // Looked up as SwitchCompat, so a plain Switch at this ID would fail the cast at this
      // assignment.
      id = R.id.volume_switch_view;
      SwitchCompat volumeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (volumeSwitch == null) {
        break missingId;
      }

      id = R.id.volume_tv;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      id = R.id.what_s_new_tv;
      TextView whatsNewText = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewText == null) {
        break missingId;
      }

      // Reached only when all twenty-one child lookups succeeded; rootView and scrollView are both
      // the root.
      return new ActivitySettingsBinding((ScrollView) rootView, accountText, badgePrefText,
          changeSoundSettingsLayout, contactPrefText, debugOptionsStub, doNotSellOrShareText,
          faqText, followInstagramText, followTwitterText, invitePeopleText, likeFacebookText,
          privacyPolicyText, privacyText, pushNotificationSettingsText, rateAppText,
          sendFeedbackText, scrollView, termsOfServiceText, themePrefText, volumeSwitch, volumeText,
          whatsNewText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing faq_tv is reported by that name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
