/*
 * Binds the toolbar menu views under a RelativeLayout root: an animated search view, invite and
 * settings icons, a join-bowl text and a message icon. There is no inflate method, so the caller
 * must already have a built view, such as one included in a larger layout, and pass it to bind.
 * bind looks up all five children in order and throws an error naming the first one that is
 * missing.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.AnimatedSearchView;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;
import com.vallevia.fishbowl.ui.customviews.MenuImageView;

public final class ToolbarMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AnimatedSearchView searchView;

  @NonNull
  public final MenuImageView inviteIcon;

  @NonNull
  public final TextView joinBowlText;

  @NonNull
  public final CustomMenuMessageIcon messageIcon;

  @NonNull
  public final MenuImageView settingsIcon;

  /**
   * inviteIcon and settingsIcon share the MenuImageView type but are distinct views, told apart
   * only by their ids invite_iv and settings_iv.
   */
  private ToolbarMenuBinding(@NonNull RelativeLayout root, @NonNull AnimatedSearchView searchView,
      @NonNull MenuImageView inviteIcon, @NonNull TextView joinBowlText,
      @NonNull CustomMenuMessageIcon messageIcon, @NonNull MenuImageView settingsIcon) {
    this.root = root;
    this.searchView = searchView;
    this.inviteIcon = inviteIcon;
    this.joinBowlText = joinBowlText;
    this.messageIcon = messageIcon;
    this.settingsIcon = settingsIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * This is the only way to build an instance; rootView must be the RelativeLayout that holds all
   * five children, otherwise a lookup fails or the final cast throws.
   */
  @NonNull
  public static ToolbarMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    missingId: {
      id = R.id.animated_search_view;
      AnimatedSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.invite_iv;
      MenuImageView inviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteIcon == null) {
        break missingId;
      }

      id = R.id.join_bowl_tv;
      TextView joinBowlText = ViewBindings.findChildViewById(rootView, id);
      if (joinBowlText == null) {
        break missingId;
      }

      id = R.id.message_cmi;
      CustomMenuMessageIcon messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.settings_iv;
      MenuImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root of another layout type fails here with
      // ClassCastException.
      return new ToolbarMenuBinding((RelativeLayout) rootView, searchView, inviteIcon, joinBowlText,
          messageIcon, settingsIcon);
    }
    // Reports the id left by the lookup that failed; for example, if only the message icon is
    // absent, the message names message_cmi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
