/*
 * Binds a participant row whose RelativeLayout root holds a ProfileAvatarView and a role text
 * view. inflate creates the row unattached unless asked to attach it. bind then resolves the
 * avatar and the role text in that order and throws, naming the id, if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

/** View binding for <code>R.layout.view_holder_room_participant</code>.  */
public final class RoomParticipantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ProfileAvatarView avatar;

  @NonNull
  public final TextView roleText;

  private RoomParticipantBinding(@NonNull RelativeLayout root, @NonNull ProfileAvatarView avatar,
      @NonNull TextView roleText) {
    this.root = root;
    this.avatar = avatar;
    this.roleText = roleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomParticipantBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the inflater's return value as the
    // row itself. With true it would return parent.
    View root = inflater.inflate(R.layout.view_holder_room_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomParticipantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar is searched first, so when both views are missing only the avatar id appears in
      // the message.
      id = R.id.vh_rp_participant_avatar_pav;
      ProfileAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.vh_rp_participant_role_tv;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      // The binding keeps direct references to the live views found above.
      return new RoomParticipantBinding((RelativeLayout) rootView, avatar, roleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
