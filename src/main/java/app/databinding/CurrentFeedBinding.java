/*
 * Binds one current-feed row layout, a RelativeLayout holding a logo, a name, an unread count and
 * five status icons, to named fields. inflate creates the row and delegates to bind. bind looks up
 * the child views in a fixed order and either builds the binding or throws naming the first id not
 * found. The container field is the root itself, so it and getRoot() return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class CurrentFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView checkmarkIcon;

  /**
   * This is the same object as rootView; bind assigns it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView currentFeedLogo;

  @NonNull
  public final TextView currentFeedName;

  @NonNull
  public final ImageView lockedIcon;

  @NonNull
  public final ImageView mutedIcon;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final TextView unreadMsgCount;

  private CurrentFeedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView badgeIcon,
      @NonNull ImageView checkmarkIcon, @NonNull RelativeLayout container,
      @NonNull ImageView currentFeedLogo, @NonNull TextView currentFeedName,
      @NonNull ImageView lockedIcon, @NonNull ImageView mutedIcon, @NonNull ImageView pendingIcon,
      @NonNull TextView unreadMsgCount) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.checkmarkIcon = checkmarkIcon;
    this.container = container;
    this.currentFeedLogo = currentFeedLogo;
    this.currentFeedName = currentFeedName;
    this.lockedIcon = lockedIcon;
    this.mutedIcon = mutedIcon;
    this.pendingIcon = pendingIcon;
    this.unreadMsgCount = unreadMsgCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself, which bind needs. Attaching
    // is then done manually, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_current_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Each lookup yields null, not an exception, when no descendant carries the id. The null
      // triggers the break to the throw below.
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, R.id.badge_icon_iv);
      if (badgeIcon == null) {
        id = R.id.badge_icon_iv;
        break missingId;
      }
      ImageView checkmarkIcon = ViewBindings.findChildViewById(rootView, R.id.checkmark_iv);
      if (checkmarkIcon == null) {
        id = R.id.checkmark_iv;
        break missingId;
      }
      // There is no null check here because the root is cast, not searched. A root that is not a
      // RelativeLayout throws ClassCastException at this point, before the remaining icons are
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;
      ImageView currentFeedLogo = ViewBindings.findChildViewById(rootView, R.id.current_feed_logo_iv);
      if (currentFeedLogo == null) {
        id = R.id.current_feed_logo_iv;
        break missingId;
      }
      TextView currentFeedName = ViewBindings.findChildViewById(rootView, R.id.current_feed_name_tv);
      if (currentFeedName == null) {
        id = R.id.current_feed_name_tv;
        break missingId;
      }
      ImageView lockedIcon = ViewBindings.findChildViewById(rootView, R.id.locked_iv);
      if (lockedIcon == null) {
        id = R.id.locked_iv;
        break missingId;
      }
      ImageView mutedIcon = ViewBindings.findChildViewById(rootView, R.id.muted_icon_iv);
      if (mutedIcon == null) {
        id = R.id.muted_icon_iv;
        break missingId;
      }
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, R.id.pending_icon_iv);
      if (pendingIcon == null) {
        id = R.id.pending_icon_iv;
        break missingId;
      }
      TextView unreadMsgCount = ViewBindings.findChildViewById(rootView, R.id.unread_msg_count_tv);
      if (unreadMsgCount == null) {
        id = R.id.unread_msg_count_tv;
        break missingId;
      }
      return new CurrentFeedBinding((RelativeLayout) rootView, badgeIcon, checkmarkIcon, container,
          currentFeedLogo, currentFeedName, lockedIcon, mutedIcon, pendingIcon, unreadMsgCount);
    }
    // Example: a row missing only locked_iv passes the first four lookups and the container cast,
    // sets id to R.id.locked_iv and breaks. The message then ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
