/*
 * Gives typed, non-null references to the views of the contact preferences layout, so callers do
 * not look each one up themselves. A caller builds the layout with inflate, which passes its root
 * to bind, or calls bind directly on a tree that is already inflated. bind looks up each child by
 * id in a fixed order and throws at the first one it cannot find. Because of this, any binding it
 * returns has every field filled. The root must be a NestedScrollView, and getRoot and the
 * scrollView field both return that same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityContactPreferencesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores this same instance in scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout addMobileNumberContainer;

  @NonNull
  public final TextView numberLabelText;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView updateNumberText;

  @NonNull
  public final LinearLayout addEmailContainer;

  @NonNull
  public final ImageView addEmailIcon;

  /**
   * bind does not look this up by id. It fills it by casting the root itself, so it and getRoot
   * always return one object.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView userEmailList;

  private ActivityContactPreferencesBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout addMobileNumberContainer, @NonNull TextView numberLabelText,
      @NonNull ImageView phoneIcon, @NonNull TextView phoneNumberText,
      @NonNull TextView updateNumberText, @NonNull LinearLayout addEmailContainer,
      @NonNull ImageView addEmailIcon, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView userEmailList) {
    this.rootView = rootView;
    this.addMobileNumberContainer = addMobileNumberContainer;
    this.numberLabelText = numberLabelText;
    this.phoneIcon = phoneIcon;
    this.phoneNumberText = phoneNumberText;
    this.updateNumberText = updateNumberText;
    this.addEmailContainer = addEmailContainer;
    this.addEmailIcon = addEmailIcon;
    this.scrollView = scrollView;
    this.userEmailList = userEmailList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityContactPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent with attachToRoot false, so it takes the root's layout params from
    // parent without adding the root to it. Attaching, when requested, happens on the next lines.
    // This way bind always receives the layout's own root and not the parent, which a true
    // attachToRoot would return instead.
    View root = inflater.inflate(R.layout.activity_contact_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactPreferencesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, control leaves the labelled block with id
    // still set to that view, and the error message below names it.
    int id;
    missingId: {
      id = R.id.acp_add_mobile_number_container;
      // findChildViewById returns null when no descendant of the root has this id. The cast
      // assumes the layout declares this view as a RelativeLayout and throws ClassCastException
      // otherwise.
      RelativeLayout addMobileNumberContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addMobileNumberContainer == null) {
        break missingId;
      }

      id = R.id.acp_number_label_tv;
      TextView numberLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberLabelText == null) {
        break missingId;
      }

      id = R.id.acp_phone_iv;
      ImageView phoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.acp_phone_number_tv;
      TextView phoneNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.acp_update_number_tv;
      TextView updateNumberText = (TextView) ViewBindings.findChildViewById(rootView, R.id.acp_update_number_tv);
      if (updateNumberText == null) {
        break missingId;
      }

      id = R.id.add_email_container_ll;
      LinearLayout addEmailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.add_email_container_ll);
      if (addEmailContainer == null) {
        break missingId;
      }

      id = R.id.add_email_iv;
      ImageView addEmailIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.add_email_iv);
      if (addEmailIcon == null) {
        break missingId;
      }

      // The root itself serves as the scroll view, so it needs no lookup or null check. The cast
      // requires the layout root to be a NestedScrollView.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.user_email_rv;
      RecyclerView userEmailList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.user_email_rv);
      if (userEmailList == null) {
        break missingId;
      }

      return new ActivityContactPreferencesBinding((NestedScrollView) rootView,
          addMobileNumberContainer, numberLabelText, phoneIcon, phoneNumberText, updateNumberText,
          addEmailContainer, addEmailIcon, scrollView, userEmailList);
    }
    // Reached only through a break. For example, if acp_phone_iv were absent, the first two
    // lookups succeed and id is left at acp_phone_iv, so the exception names that resource. When
    // several views are missing, the first one in lookup order is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
