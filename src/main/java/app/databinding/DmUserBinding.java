/*
 * Binds the views of a row layout with a LinearLayout root: a ProfileAvatarView and four text
 * views. inflate creates the row detached, adds it to parent only when asked, and hands the root
 * to bind. bind resolves add_contact_tv, companyTextView, contact_avatar_pav, hardcoded_tv and
 * nameTextView in that order. It stops at the first absent one and throws with its resource name;
 * otherwise it returns a binding holding the five references and the root.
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
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class DmUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addContactTv;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final ProfileAvatarView contactAvatar;

  @NonNull
  public final TextView hardcodedTv;

  @NonNull
  public final TextView nameTextView;

  /**
   * Parameters follow the field declaration order; the root's LinearLayout type is enforced by the
   * cast in bind before this runs.
   */
  private DmUserBinding(@NonNull LinearLayout rootView, @NonNull TextView addContactTv,
      @NonNull TextView companyTextView, @NonNull ProfileAvatarView contactAvatar,
      @NonNull TextView hardcodedTv, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.addContactTv = addContactTv;
    this.companyTextView = companyTextView;
    this.contactAvatar = contactAvatar;
    this.hardcodedTv = hardcodedTv;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the row root itself, whose layout params are still
    // generated from parent when parent is non-null.
    View root = inflater.inflate(R.layout.view_holder_dm_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      TextView addContactTv = ViewBindings.findChildViewById(rootView, R.id.add_contact_tv);
      if (addContactTv == null) {
        id = R.id.add_contact_tv;
        break missingId;
      }
      TextView companyTextView = ViewBindings.findChildViewById(rootView, R.id.companyTextView);
      if (companyTextView == null) {
        id = R.id.companyTextView;
        break missingId;
      }
      ProfileAvatarView contactAvatar = ViewBindings.findChildViewById(rootView, R.id.contact_avatar_pav);
      if (contactAvatar == null) {
        id = R.id.contact_avatar_pav;
        break missingId;
      }
      TextView hardcodedTv = ViewBindings.findChildViewById(rootView, R.id.hardcoded_tv);
      if (hardcodedTv == null) {
        id = R.id.hardcoded_tv;
        break missingId;
      }
      TextView nameTextView = ViewBindings.findChildViewById(rootView, R.id.nameTextView);
      if (nameTextView == null) {
        id = R.id.nameTextView;
        break missingId;
      }
      return new DmUserBinding((LinearLayout) rootView, addContactTv, companyTextView, contactAvatar,
          hardcodedTv, nameTextView);
    }
    // Reached only through a break, so id is always assigned here; for example a missing
    // contact_avatar_pav yields a message ending in :id/contact_avatar_pav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
