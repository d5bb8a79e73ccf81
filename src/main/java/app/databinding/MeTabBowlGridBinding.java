/*
 * Binds the grid view-holder layout with a RelativeLayout root and seven required descendants: a
 * custom badges indicator, four ImageViews and two TextViews. inflate creates the root unattached,
 * attaches it only on request, and passes it to bind. bind treats the root itself as
 * bowlContainer, then looks up the others by id in a fixed order, returning the binding only when
 * all are found and otherwise throwing a NullPointerException that names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.BadgesIndicatorView;

public final class MeTabBowlGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it is the root, not a child.
   */
  @NonNull
  public final RelativeLayout bowlContainer;

  @NonNull
  public final BadgesIndicatorView badgesIndicator;

  @NonNull
  public final ImageView bowlImage;

  @NonNull
  public final TextView bowlNameText;

  /**
   * lockedOverlay, mutedIcon, pendingIcon and bowlImage are all ImageViews, distinguished only by
   * the ids they were found under.
   */
  @NonNull
  public final ImageView lockedOverlay;

  @NonNull
  public final ImageView mutedIcon;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final TextView unreadCountText;

  private MeTabBowlGridBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bowlContainer, @NonNull BadgesIndicatorView badgesIndicator,
      @NonNull ImageView bowlImage, @NonNull TextView bowlNameText,
      @NonNull ImageView lockedOverlay, @NonNull ImageView mutedIcon,
      @NonNull ImageView pendingIcon, @NonNull TextView unreadCountText) {
    this.rootView = rootView;
    this.bowlContainer = bowlContainer;
    this.badgesIndicator = badgesIndicator;
    this.bowlImage = bowlImage;
    this.bowlNameText = bowlNameText;
    this.lockedOverlay = lockedOverlay;
    this.mutedIcon = mutedIcon;
    this.pendingIcon = pendingIcon;
    this.unreadCountText = unreadCountText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeTabBowlGridBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false so the parent only shapes layout params; attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.view_holder_me_tab_bowl_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeTabBowlGridBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    missingId: {
      // Taken from the root before any lookup and outside the id checks, so it can never be the
      // reported missing view; a root that is not a RelativeLayout throws ClassCastException here,
      // before any id is checked.
      RelativeLayout bowlContainer = (RelativeLayout) rootView;

      id = R.id.mtbg_bowl_badges_biv;
      BadgesIndicatorView badgesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (badgesIndicator == null) {
        break missingId;
      }

      id = R.id.mtbg_bowl_image_iv;
      ImageView bowlImage = ViewBindings.findChildViewById(rootView, id);
      if (bowlImage == null) {
        break missingId;
      }

      id = R.id.mtbg_bowl_name_tv;
      TextView bowlNameText = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameText == null) {
        break missingId;
      }

      id = R.id.mtbg_locked_overlay_iv;
      ImageView lockedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockedOverlay == null) {
        break missingId;
      }

      id = R.id.mtbg_muted_icon_iv;
      ImageView mutedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mutedIcon == null) {
        break missingId;
      }

      id = R.id.mtbg_pending_icon_iv;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      // Checked last: if only mtbg_unread_msg_count_tv is absent, every earlier lookup still runs
      // before the error names it.
      id = R.id.mtbg_unread_msg_count_tv;
      TextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      return new MeTabBowlGridBinding((RelativeLayout) rootView, bowlContainer, badgesIndicator,
          bowlImage, bowlNameText, lockedOverlay, mutedIcon, pendingIcon, unreadCountText);
    }
    // id is always assigned here, because each break follows the assignment of the id it reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
