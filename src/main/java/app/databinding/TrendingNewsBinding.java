/*
 * Turns the activity_trending_news layout into an object with typed references to its
 * RelativeLayout root and eleven children, which include a WebView and the project's own
 * ReactionSetIndicatorView. The no-argument inflate calls the three-argument form with no parent.
 * That form inflates the layout and passes the result to bind. bind looks up each child in
 * declaration order, stops at the first one that is absent, and reports that id in a
 * NullPointerException. Only after every child is found is the root cast and the binding built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ReactionSetIndicatorView;

public final class TrendingNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout descriptionLl;

  @NonNull
  public final LinearLayout imageLikeContainerReply;

  @NonNull
  public final ImageView imageLikeIvReply;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView reactionNameTvReply;

  @NonNull
  public final ReactionSetIndicatorView reactionView;

  @NonNull
  public final LinearLayout repliesContainerLl;

  @NonNull
  public final TextView repliesCountsTv;

  @NonNull
  public final ImageView repliesIv;

  @NonNull
  public final TextView signTypeTv;

  @NonNull
  public final WebView trendingNewsWv;

  /**
   * The parameters here follow the same order as the field declarations and the lookups in bind,
   * so a new child needs matching entries in all three places.
   */
  private TrendingNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout descriptionLl, @NonNull LinearLayout imageLikeContainerReply,
      @NonNull ImageView imageLikeIvReply, @NonNull TextView messageTime,
      @NonNull TextView reactionNameTvReply, @NonNull ReactionSetIndicatorView reactionView,
      @NonNull LinearLayout repliesContainerLl, @NonNull TextView repliesCountsTv,
      @NonNull ImageView repliesIv, @NonNull TextView signTypeTv, @NonNull WebView trendingNewsWv) {
    this.rootView = rootView;
    this.descriptionLl = descriptionLl;
    this.imageLikeContainerReply = imageLikeContainerReply;
    this.imageLikeIvReply = imageLikeIvReply;
    this.messageTime = messageTime;
    this.reactionNameTvReply = reactionNameTvReply;
    this.reactionView = reactionView;
    this.repliesContainerLl = repliesContainerLl;
    this.repliesCountsTv = repliesCountsTv;
    this.repliesIv = repliesIv;
    this.signTypeTv = signTypeTv;
    this.trendingNewsWv = trendingNewsWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendingNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the tree is inflated without a parent's layout parameters and
    // is left unattached. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendingNewsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trending_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendingNewsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The eleven lookups run in this order and stop at the first null. For example, if
      // message_time and replies_iv are both missing, message_time fails first, and the error
      // names it.
      id = R.id.description_ll;
      LinearLayout descriptionLl = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLl == null) {
        break missingId;
      }

      id = R.id.image_like_container_reply;
      LinearLayout imageLikeContainerReply = ViewBindings.findChildViewById(rootView, id);
      if (imageLikeContainerReply == null) {
        break missingId;
      }

      id = R.id.image_like_iv_reply;
      ImageView imageLikeIvReply = ViewBindings.findChildViewById(rootView, id);
      if (imageLikeIvReply == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.reaction_name_tv_reply;
      TextView reactionNameTvReply = ViewBindings.findChildViewById(rootView, id);
      if (reactionNameTvReply == null) {
        break missingId;
      }

      id = R.id.reaction_view;
      ReactionSetIndicatorView reactionView = ViewBindings.findChildViewById(rootView, id);
      if (reactionView == null) {
        break missingId;
      }

      id = R.id.replies_container_ll;
      LinearLayout repliesContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (repliesContainerLl == null) {
        break missingId;
      }

      id = R.id.replies_counts_tv;
      TextView repliesCountsTv = ViewBindings.findChildViewById(rootView, id);
      if (repliesCountsTv == null) {
        break missingId;
      }

      id = R.id.replies_iv;
      ImageView repliesIv = ViewBindings.findChildViewById(rootView, id);
      if (repliesIv == null) {
        break missingId;
      }

      id = R.id.sign_type_tv;
      TextView signTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (signTypeTv == null) {
        break missingId;
      }

      id = R.id.trending_news_wv;
      // The WebView is checked last, so the error names trending_news_wv only when all ten earlier
      // children were found.
      WebView trendingNewsWv = ViewBindings.findChildViewById(rootView, id);
      if (trendingNewsWv == null) {
        break missingId;
      }

      // The root is cast after every lookup has succeeded, so a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      return new TrendingNewsBinding((RelativeLayout) rootView, descriptionLl,
          imageLikeContainerReply, imageLikeIvReply, messageTime, reactionNameTvReply, reactionView,
          repliesContainerLl, repliesCountsTv, repliesIv, signTypeTv, trendingNewsWv);
    }
    // id still holds the id whose lookup returned null, because each assignment happens before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
