/*
 * Binds one row of the user's bowl list. The row has a cover image, name, last message, date,
 * unread count, an info container, an arrow, and status icons for active badge, locked, muted and
 * pending. inflate builds the row from its layout and passes it to bind, which finds all eleven
 * children in a fixed order and throws an error naming the first one missing. Because every field
 * is final and non-null, callers can update any of these views without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UserBowlHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView activeBadgeIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView lastMessageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView unreadMessageText;

  @NonNull
  public final ImageView lockedIcon;

  @NonNull
  public final ImageView mutedIcon;

  @NonNull
  public final ImageView pendingIcon;

  /**
   * Private, so bind is the only caller, and it has already checked every argument for null.
   */
  private UserBowlHolderBinding(@NonNull RelativeLayout root, @NonNull ImageView activeBadgeIcon,
      @NonNull ImageView arrowIcon, @NonNull ImageView coverImage, @NonNull TextView dateText,
      @NonNull LinearLayout infoContainer, @NonNull TextView lastMessageText,
      @NonNull TextView nameText, @NonNull TextView unreadMessageText,
      @NonNull ImageView lockedIcon, @NonNull ImageView mutedIcon, @NonNull ImageView pendingIcon) {
    this.root = root;
    this.activeBadgeIcon = activeBadgeIcon;
    this.arrowIcon = arrowIcon;
    this.coverImage = coverImage;
    this.dateText = dateText;
    this.infoContainer = infoContainer;
    this.lastMessageText = lastMessageText;
    this.nameText = nameText;
    this.unreadMessageText = unreadMessageText;
    this.lockedIcon = lockedIcon;
    this.mutedIcon = mutedIcon;
    this.pendingIcon = pendingIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserBowlHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params; the row is added to it only when
    // attachToParent is true, which needs a non-null parent. For a RecyclerView row pass false,
    // since RecyclerView attaches rows itself.
    View root = inflater.inflate(R.layout.view_holder_user_bowl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserBowlHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // Lookups run from active_bowl_badge_iv to pending_icon_iv. Example: with only mutedIcon
    // absent, the first nine lookups succeed, id is left at muted_icon_iv, pending_icon_iv is
    // never searched, and the message names muted_icon_iv.
    missingId: {
      id = R.id.active_bowl_badge_iv;
      ImageView activeBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeBadgeIcon == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bowl_cover_iv;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.bowl_date_tv;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.bowl_inf_container_ll;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.bowl_last_msg_text_tv;
      TextView lastMessageText = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageText == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.bowl_unread_msg_tv;
      TextView unreadMessageText = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessageText == null) {
        break missingId;
      }

      // The three status icons are looked up last; each one is required, so a layout that drops
      // one fails at bind rather than later.
      id = R.id.locked_iv;
      ImageView lockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedIcon == null) {
        break missingId;
      }

      id = R.id.muted_icon_iv;
      ImageView mutedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mutedIcon == null) {
        break missingId;
      }

      id = R.id.pending_icon_iv;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all eleven views are found, so a wrong root
      // type throws ClassCastException, not the missing-view error.
      return new UserBowlHolderBinding((RelativeLayout) rootView, activeBadgeIcon, arrowIcon,
          coverImage, dateText, infoContainer, lastMessageText, nameText, unreadMessageText,
          lockedIcon, mutedIcon, pendingIcon);
    }
    // getResourceName turns the recorded id into its full resource name; the thrown type is
    // NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
