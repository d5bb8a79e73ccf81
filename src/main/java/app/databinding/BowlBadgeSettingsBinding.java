/*
 * Gives typed access to the views of the badge-settings row: a cover image, a name text and a
 * status text inside a RelativeLayout. inflate builds the row from its layout and passes it to
 * bind. bind alone serves a view tree that already exists; it finds each child and builds the
 * holder, or throws naming the first one that is absent.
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

public final class BowlBadgeSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView badgesStatusTv;

  @NonNull
  public final ImageView bowlCoverIv;

  @NonNull
  public final TextView bowlNameTv;

  private BowlBadgeSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView badgesStatusTv,
      @NonNull ImageView bowlCoverIv, @NonNull TextView bowlNameTv) {
    this.rootView = rootView;
    this.container = container;
    this.badgesStatusTv = badgesStatusTv;
    this.bowlCoverIv = bowlCoverIv;
    this.bowlNameTv = bowlNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlBadgeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without
    // attaching the row, so attaching happens only through addView below, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.view_holder_bowl_badge_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlBadgeSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.badges_status_tv;
      TextView badgesStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (badgesStatusTv == null) {
        break missingId;
      }

      id = R.id.bowl_cover_iv;
      ImageView bowlCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (bowlCoverIv == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView bowlNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameTv == null) {
        break missingId;
      }

      return new BowlBadgeSettingsBinding((RelativeLayout) rootView, container, badgesStatusTv,
          bowlCoverIv, bowlNameTv);
    }
    // id still holds the lookup that failed; for example, if bowl_cover_iv is absent, the message
    // ends with a name of the form package:id/bowl_cover_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
