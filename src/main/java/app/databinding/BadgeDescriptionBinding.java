/*
 * Holds typed references to the views of the badge description dialog so callers reach them
 * without repeated id lookups. inflate builds the tree from R.layout.dialog_badge_description,
 * adds it to a parent only when asked, and hands the root to bind. bind looks up six required
 * children by id in a fixed order and builds the holder only when every one is found; otherwise it
 * throws. The fields are final and set once in the private constructor, so an instance always
 * describes the one tree it was bound to.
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

public final class BadgeDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeDescriptionTv;

  @NonNull
  public final ImageView badgeIconIv;

  @NonNull
  public final ImageView badgeInfoIv;

  @NonNull
  public final TextView badgeNameTv;

  @NonNull
  public final LinearLayout bowlNameContainerLl;

  @NonNull
  public final TextView bowlNameTv;

  private BadgeDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView badgeDescriptionTv, @NonNull ImageView badgeIconIv,
      @NonNull ImageView badgeInfoIv, @NonNull TextView badgeNameTv,
      @NonNull LinearLayout bowlNameContainerLl, @NonNull TextView bowlNameTv) {
    this.rootView = rootView;
    this.badgeDescriptionTv = badgeDescriptionTv;
    this.badgeIconIv = badgeIconIv;
    this.badgeInfoIv = badgeInfoIv;
    this.badgeNameTv = badgeNameTv;
    this.bowlNameContainerLl = bowlNameContainerLl;
    this.bowlNameTv = bowlNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from that parent without
    // attaching the view, so the view is added below only on request; a caller passing true must
    // also pass a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.dialog_badge_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeDescriptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in this order, so when several views are missing only the first is reported: if
    // both badge_icon_iv and bowl_name_tv are absent, the message names badge_icon_iv.
    missingId: {
      id = R.id.badge_description_tv;
      TextView badgeDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescriptionTv == null) {
        break missingId;
      }

      id = R.id.badge_icon_iv;
      ImageView badgeIconIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconIv == null) {
        break missingId;
      }

      id = R.id.badge_info_iv;
      ImageView badgeInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeInfoIv == null) {
        break missingId;
      }

      id = R.id.badge_name_tv;
      TextView badgeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeNameTv == null) {
        break missingId;
      }

      id = R.id.bowl_name_container_ll;
      LinearLayout bowlNameContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameContainerLl == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView bowlNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a root of any other type fails
      // here with ClassCastException.
      return new BadgeDescriptionBinding((RelativeLayout) rootView, badgeDescriptionTv, badgeIconIv,
          badgeInfoIv, badgeNameTv, bowlNameContainerLl, bowlNameTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
