/*
 * Binds the view_holder_invited_user layout: a LinearLayout root holding an avatar plus status and
 * title text views. inflate builds the tree unattached, attaches it only when asked, and calls
 * bind. bind finds the avatar, then the status and the title by id, and throws naming the first
 * absent one; the container field is the root itself.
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

public final class ViewHolderInvitedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileAvatarView vhIuAvatarIv;

  /**
   * This is the same LinearLayout as rootView, so getRoot and this field return one object.
   */
  @NonNull
  public final LinearLayout vhIuInvitedUserContainerLl;

  @NonNull
  public final TextView vhIuInvitedUserStatusTv;

  @NonNull
  public final TextView vhIuInvitedUserTitleTv;

  private ViewHolderInvitedUserBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileAvatarView vhIuAvatarIv, @NonNull LinearLayout vhIuInvitedUserContainerLl,
      @NonNull TextView vhIuInvitedUserStatusTv, @NonNull TextView vhIuInvitedUserTitleTv) {
    this.rootView = rootView;
    this.vhIuAvatarIv = vhIuAvatarIv;
    this.vhIuInvitedUserContainerLl = vhIuInvitedUserContainerLl;
    this.vhIuInvitedUserStatusTv = vhIuInvitedUserStatusTv;
    this.vhIuInvitedUserTitleTv = vhIuInvitedUserTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderInvitedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind requires, and
    // not the parent.
    View root = inflater.inflate(R.layout.view_holder_invited_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderInvitedUserBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.vh_iu_avatar_iv;
      ProfileAvatarView vhIuAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (vhIuAvatarIv == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot trigger the missing-view error; a
      // root that is not a LinearLayout throws ClassCastException here, before the status and
      // title are checked.
      LinearLayout vhIuInvitedUserContainerLl = (LinearLayout) rootView;

      id = R.id.vh_iu_invited_user_status_tv;
      TextView vhIuInvitedUserStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (vhIuInvitedUserStatusTv == null) {
        break missingId;
      }

      // If the title view is absent, id becomes R.id.vh_iu_invited_user_title_tv, the check
      // breaks, and the message names that id.
      id = R.id.vh_iu_invited_user_title_tv;
      TextView vhIuInvitedUserTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vhIuInvitedUserTitleTv == null) {
        break missingId;
      }

      return new ViewHolderInvitedUserBinding((LinearLayout) rootView, vhIuAvatarIv,
          vhIuInvitedUserContainerLl, vhIuInvitedUserStatusTv, vhIuInvitedUserTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
