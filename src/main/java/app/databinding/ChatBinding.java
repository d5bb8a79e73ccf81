/*
 * Inflates or wraps the activity_chat layout and exposes its views as typed fields: the posts
 * recycler, title texts, message input, send controls, toolbar and a nested binding for the
 * connection-lost section. The single-argument inflate forwards with no parent and no attachment.
 * The three-argument form inflates unattached, optionally adds the root to the parent, then calls
 * bind. bind casts the root once and resolves each child id in a fixed order. It then either
 * builds the binding or throws with the name of the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView chatPostsRv;

  @NonNull
  public final TextView chatTitleTv;

  @NonNull
  public final FrameLayout dmComposeViewFl;

  /**
   * Wraps the included view found under dm_connection_down_l rather than a plain view, giving
   * typed access to that section's own children.
   */
  @NonNull
  public final DmConnectionLostBinding dmConnectionDownL;

  @NonNull
  public final EditText messageEt;

  @NonNull
  public final ImageView postsIv;

  @NonNull
  public final LinearLayout sendContainerLl;

  @NonNull
  public final LinearLayout sendDataContainerLl;

  @NonNull
  public final TextView sendPostsCountTv;

  @NonNull
  public final ImageView sendProfileImageIv;

  @NonNull
  public final TextView sendProfileImageTv;

  @NonNull
  public final TextView sendTv;

  @NonNull
  public final TextView subChatTitleTv;

  @NonNull
  public final TextView timeExpiredTv;

  @NonNull
  public final Toolbar toolbar;

  private ChatBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView chatPostsRv, @NonNull TextView chatTitleTv,
      @NonNull FrameLayout dmComposeViewFl,
      @NonNull DmConnectionLostBinding dmConnectionDownL, @NonNull EditText messageEt,
      @NonNull ImageView postsIv,
      @NonNull LinearLayout sendContainerLl, @NonNull LinearLayout sendDataContainerLl,
      @NonNull TextView sendPostsCountTv,
      @NonNull ImageView sendProfileImageIv, @NonNull TextView sendProfileImageTv,
      @NonNull TextView sendTv, @NonNull TextView subChatTitleTv,
      @NonNull TextView timeExpiredTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.chatPostsRv = chatPostsRv;
    this.chatTitleTv = chatTitleTv;
    this.dmComposeViewFl = dmComposeViewFl;
    this.dmConnectionDownL = dmConnectionDownL;
    this.messageEt = messageEt;
    this.postsIv = postsIv;
    this.sendContainerLl = sendContainerLl;
    this.sendDataContainerLl = sendDataContainerLl;
    this.sendPostsCountTv = sendPostsCountTv;
    this.sendProfileImageIv = sendProfileImageIv;
    this.sendProfileImageTv = sendProfileImageTv;
    this.sendTv = sendTv;
    this.subChatTitleTv = subChatTitleTv;
    this.timeExpiredTv = timeExpiredTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so attachment happens only through addView below; a true flag
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException rather than with a missing-id message.
    RelativeLayout rootLayout = (RelativeLayout) rootView;
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order follows the field list. If message_et and toolbar were both absent, id would stop at
    // message_et and the ten later lookups would never run.
    missingId: {
      id = R.id.chat_posts_rv;
      RecyclerView chatPostsRv = ViewBindings.findChildViewById(rootView, id);
      if (chatPostsRv == null) {
        break missingId;
      }

      id = R.id.chat_title_tv;
      TextView chatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleTv == null) {
        break missingId;
      }

      id = R.id.dm_compose_view_fl;
      FrameLayout dmComposeViewFl = ViewBindings.findChildViewById(rootView, id);
      if (dmComposeViewFl == null) {
        break missingId;
      }

      id = R.id.dm_connection_down_l;
      // The included layout is first found as a plain View so that its absence is reported under
      // this id; only then is it bound.
      View dmConnectionDownLView = ViewBindings.findChildViewById(rootView, id);
      if (dmConnectionDownLView == null) {
        break missingId;
      }
      // Whatever the nested bind throws is not caught here and propagates to the caller.
      DmConnectionLostBinding dmConnectionDownL = DmConnectionLostBinding.bind(dmConnectionDownLView);

      id = R.id.message_et;
      EditText messageEt = ViewBindings.findChildViewById(rootView, id);
      if (messageEt == null) {
        break missingId;
      }

      id = R.id.posts_iv;
      ImageView postsIv = ViewBindings.findChildViewById(rootView, id);
      if (postsIv == null) {
        break missingId;
      }

      id = R.id.send_container_ll;
      LinearLayout sendContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (sendContainerLl == null) {
        break missingId;
      }

      id = R.id.send_data_container_ll;
      LinearLayout sendDataContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (sendDataContainerLl == null) {
        break missingId;
      }

      id = R.id.send_posts_count_tv;
      TextView sendPostsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (sendPostsCountTv == null) {
        break missingId;
      }

      id = R.id.send_profile_image_iv;
      ImageView sendProfileImageIv = ViewBindings.findChildViewById(rootView, id);
      if (sendProfileImageIv == null) {
        break missingId;
      }

      id = R.id.send_profile_image_tv;
      TextView sendProfileImageTv = ViewBindings.findChildViewById(rootView, id);
      if (sendProfileImageTv == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.sub_chat_title_tv;
      TextView subChatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subChatTitleTv == null) {
        break missingId;
      }

      id = R.id.time_expired_tv;
      TextView timeExpiredTv = ViewBindings.findChildViewById(rootView, id);
      if (timeExpiredTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed and the nested binding is built.
      return new ChatBinding(rootLayout, rootLayout, chatPostsRv, chatTitleTv, dmComposeViewFl,
          dmConnectionDownL, messageEt, postsIv,
          sendContainerLl, sendDataContainerLl, sendPostsCountTv, sendProfileImageIv,
          sendProfileImageTv, sendTv, subChatTitleTv, timeExpiredTv, toolbar);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
