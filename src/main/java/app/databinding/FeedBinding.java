/*
 * Binds the fragment_feed layout: a RelativeLayout root holding a feed list, a refresher, a
 * new-post icon and a ComposeView. inflate builds the tree without attaching it, optionally adds
 * it to parent, then hands it to bind. bind looks up the four children in order and throws on the
 * first missing id. The binding only holds the references and leaves list, refresh and Compose
 * setup to its callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

public final class FeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final OrientationAwareRecyclerView feedList;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final ImageView newPostIcon;

  @NonNull
  public final ComposeView scrollButton;

  private FeedBinding(@NonNull RelativeLayout rootLayout,
      @NonNull OrientationAwareRecyclerView feedList, @NonNull SwipeRefreshLayout refresher,
      @NonNull ImageView newPostIcon, @NonNull ComposeView scrollButton) {
    this.rootLayout = rootLayout;
    this.feedList = feedList;
    this.refresher = refresher;
    this.newPostIcon = newPostIcon;
    this.scrollButton = scrollButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feed_rv;
      // Typed as the OrientationAwareRecyclerView from the gravitysnaphelper library, so the view
      // under feed_rv must be of that class or a subclass.
      OrientationAwareRecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.feed_srl;
      // The refresher is the app's own SwipeRefreshLayout class, not the androidx one, and the
      // cast only succeeds for that type.
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.new_post_iv;
      ImageView newPostIcon = ViewBindings.findChildViewById(rootView, id);
      if (newPostIcon == null) {
        break missingId;
      }

      id = R.id.scroll_button;
      // ComposeView is a classic View that hosts Compose content. Here it is only looked up, and
      // any content must be set by the caller.
      ComposeView scrollButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a non-RelativeLayout root fails only once
      // every child has been found.
      return new FeedBinding((RelativeLayout) rootView, feedList, refresher, newPostIcon,
          scrollButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
