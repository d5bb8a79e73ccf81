/*
 * Binds a conversation list row: a RelativeLayout root holding date, last message, source feed and
 * user name text views, two image views and a profile avatar. inflate creates the row, attaches it
 * only when asked, and hands it to bind. bind looks up seven children by id in a fixed order and
 * throws with the first missing id, so a returned holder has all fields set.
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
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class UserThreadViewHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTv;

  /**
   * Like unreadIv below, this is a required ImageView; bind fails if the layout lacks
   * dm_request_ic even when the row would not show it.
   */
  @NonNull
  public final ImageView dmRequestIc;

  @NonNull
  public final TextView lastMessageTv;

  @NonNull
  public final TextView sourceFeedNameTv;

  @NonNull
  public final ImageView unreadIv;

  @NonNull
  public final ProfileAvatarView userCoverPav;

  @NonNull
  public final TextView userNameTv;

  private UserThreadViewHolderBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTv,
      @NonNull ImageView dmRequestIc, @NonNull TextView lastMessageTv,
      @NonNull TextView sourceFeedNameTv, @NonNull ImageView unreadIv,
      @NonNull ProfileAvatarView userCoverPav, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.dmRequestIc = dmRequestIc;
    this.lastMessageTv = lastMessageTv;
    this.sourceFeedNameTv = sourceFeedNameTv;
    this.unreadIv = unreadIv;
    this.userCoverPav = userCoverPav;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserThreadViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_holder_user_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserThreadViewHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Order decides the message: if both last_message_tv and user_name_tv are absent, the break
    // happens at last_message_tv and only that id is named.
    missingId: {
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.dm_request_ic;
      ImageView dmRequestIc = ViewBindings.findChildViewById(rootView, id);
      if (dmRequestIc == null) {
        break missingId;
      }

      id = R.id.last_message_tv;
      TextView lastMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageTv == null) {
        break missingId;
      }

      id = R.id.source_feed_name_tv;
      TextView sourceFeedNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sourceFeedNameTv == null) {
        break missingId;
      }

      id = R.id.unread_iv;
      ImageView unreadIv = ViewBindings.findChildViewById(rootView, id);
      if (unreadIv == null) {
        break missingId;
      }

      id = R.id.user_cover_pav;
      ProfileAvatarView userCoverPav = ViewBindings.findChildViewById(rootView, id);
      if (userCoverPav == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or bind fails with ClassCastException.
      return new UserThreadViewHolderBinding((RelativeLayout) rootView, dateTv, dmRequestIc,
          lastMessageTv, sourceFeedNameTv, unreadIv, userCoverPav, userNameTv);
    }
    // Resolves the last assigned id to its resource name; the name depends only on which lookup
    // broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
