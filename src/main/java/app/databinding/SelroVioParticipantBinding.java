/*
 * Binds the seven child views of the view_holder_convo_room_participant layout under a
 * RelativeLayout root. inflate creates the tree and passes it to bind, which looks each view up by
 * id and builds the binding only when all are present. Otherwise it throws a NullPointerException
 * that names the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class SelroVioParticipantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProfileAvatarView avatarView;

  @NonNull
  public final LinearLayout firstnameContainer;

  @NonNull
  public final TextView firstnameTv;

  @NonNull
  public final TextView iconStateIv;

  @NonNull
  public final TextView lastnameTv;

  @NonNull
  public final ImageView moderatorCueIv;

  @NonNull
  public final LottieAnimationView volumeIndicationIv;

  /**
   * volumeIndicationIv is the second parameter here though it is declared last among the fields;
   * bind passes arguments in this constructor order, so both must change together.
   */
  private SelroVioParticipantBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView volumeIndicationIv, @NonNull ProfileAvatarView avatarView,
      @NonNull LinearLayout firstnameContainer, @NonNull TextView firstnameTv,
      @NonNull TextView iconStateIv, @NonNull TextView lastnameTv,
      @NonNull ImageView moderatorCueIv) {
    this.rootView = rootView;
    this.volumeIndicationIv = volumeIndicationIv;
    this.avatarView = avatarView;
    this.firstnameContainer = firstnameContainer;
    this.firstnameTv = firstnameTv;
    this.iconStateIv = iconStateIv;
    this.lastnameTv = lastnameTv;
    this.moderatorCueIv = moderatorCueIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelroVioParticipantBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root even when a parent supplies layout params; the
    // manual addView means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_convo_room_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelroVioParticipantBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found,
    // and later views are skipped.
    missingId: {
      // Looked up first, so when several views are absent this one is the one reported.
      id = R.id.vg_cr_participant_volume_indication_iv;
      LottieAnimationView volumeIndicationIv = ViewBindings.findChildViewById(rootView, id);
      if (volumeIndicationIv == null) {
        break missingId;
      }

      id = R.id.vh_cr_participant_avatar_pav;
      ProfileAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.vh_cr_participant_firstname_container_ll;
      LinearLayout firstnameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstnameContainer == null) {
        break missingId;
      }

      id = R.id.vh_cr_participant_firstname_tv;
      TextView firstnameTv = ViewBindings.findChildViewById(rootView, id);
      if (firstnameTv == null) {
        break missingId;
      }

      id = R.id.vh_cr_participant_icon_state_iv;
      // iconStateIv is typed as TextView, so the view under this id must be a TextView or
      // subclass, or the typed assignment throws ClassCastException.
      TextView iconStateIv = ViewBindings.findChildViewById(rootView, id);
      if (iconStateIv == null) {
        break missingId;
      }

      id = R.id.vh_cr_participant_lastname_tv;
      TextView lastnameTv = ViewBindings.findChildViewById(rootView, id);
      if (lastnameTv == null) {
        break missingId;
      }

      id = R.id.vh_cr_participant_moderator_cue_iv;
      ImageView moderatorCueIv = ViewBindings.findChildViewById(rootView, id);
      if (moderatorCueIv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException.
      return new SelroVioParticipantBinding((RelativeLayout) rootView, volumeIndicationIv,
          avatarView, firstnameContainer, firstnameTv, iconStateIv, lastnameTv, moderatorCueIv);
    }
    // Only reached via break; the id becomes its resource name so the message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
