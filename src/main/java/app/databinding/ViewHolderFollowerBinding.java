/*
 * Binds view_holder_follower: a LinearLayout root with a ProfileAvatarView, three TextViews for
 * name, title and affiliation, and a TextView used as the follow button. There is only the
 * three-argument inflate. It inflates detached, attaches by hand when asked, and passes the root
 * to bind. bind resolves the five children in order and throws, naming the first missing id.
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

/**
 * View binding for <code>R.layout.view_holder_follower</code>: one row of a followers or
 * followings list.
 */
public final class ViewHolderFollowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileAvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView vhfUserTitleTv;

  @NonNull
  public final TextView affiliationText;

  /**
   * Typed as TextView, so the follow_button view must be a TextView or a subclass of it; a view of
   * another type there makes bind fail with ClassCastException.
   */
  @NonNull
  public final TextView followButton;

  private ViewHolderFollowerBinding(@NonNull LinearLayout rootView, @NonNull ProfileAvatarView avatar,
      @NonNull TextView nameText, @NonNull TextView vhfUserTitleTv, @NonNull TextView affiliationText,
      @NonNull TextView followButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.vhfUserTitleTv = vhfUserTitleTv;
    this.affiliationText = affiliationText;
    this.followButton = followButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout's root rather than the
    // parent; when a parent is given, the root still gets its layout params.
    View root = inflater.inflate(R.layout.view_holder_follower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFollowerBinding bind(@NonNull View rootView) {
    // Starts unassigned; every path to the throw below first sets it to the id being looked up.
    int id;
    missingId: {
      id = R.id.avatar;
      ProfileAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.vhf_user_title_tv;
      TextView vhfUserTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vhfUserTitleTv == null) {
        break missingId;
      }
      id = R.id.affiliation_text;
      TextView affiliationText = ViewBindings.findChildViewById(rootView, id);
      if (affiliationText == null) {
        break missingId;
      }
      id = R.id.follow_button;
      TextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }
      // Reached only after all five children were found; a root that is not a LinearLayout fails
      // this cast.
      return new ViewHolderFollowerBinding((LinearLayout) rootView, avatar, nameText, vhfUserTitleTv,
          affiliationText, followButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
