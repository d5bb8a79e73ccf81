/*
 * Binds a chat menu layout, a LinearLayout holding two text views and a header whose children are
 * bound through FeedItemBinding. inflate builds the view tree and hands it to bind, which resolves
 * the children in order and throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockUserTv;

  /**
   * A nested binding, not a View. Its root is the view found under chat_header_l, and its own
   * children come from FeedItemBinding.bind.
   */
  @NonNull
  public final FeedItemBinding chatHeader;

  @NonNull
  public final TextView leaveChatTv;

  private ChatMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView blockUserTv,
      @NonNull FeedItemBinding chatHeader, @NonNull TextView leaveChatTv) {
    this.rootView = rootView;
    this.blockUserTv = blockUserTv;
    this.chatHeader = chatHeader;
    this.leaveChatTv = leaveChatTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root then gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, then adds the view by hand when asked. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with id naming it.
    int id;
    missingId: {
      id = R.id.block_user_tv;
      TextView blockUserTv = ViewBindings.findChildViewById(rootView, id);
      if (blockUserTv == null) {
        break missingId;
      }

      id = R.id.chat_header_l;
      // Only the header's root is checked here. Any exception FeedItemBinding.bind throws on the
      // next line propagates straight out of this method, not through the missing-id path.
      View chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }
      FeedItemBinding binding_chatHeader = FeedItemBinding.bind(chatHeader);

      id = R.id.leave_chat_tv;
      TextView leaveChatTv = ViewBindings.findChildViewById(rootView, id);
      if (leaveChatTv == null) {
        break missingId;
      }

      return new ChatMenuBinding((LinearLayout) rootView, blockUserTv, binding_chatHeader,
          leaveChatTv);
    }
    // Produces the id's full resource name for the error message, such as a name ending in
    // id/leave_chat_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
