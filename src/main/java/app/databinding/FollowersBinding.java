/*
 * Binds the followers screen: a RecyclerView list and a SwipeRefreshLayout from the app's custom
 * views, both under a FrameLayout root. inflate creates the layout and delegates to bind, which
 * requires both children and throws an error naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

public final class FollowersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView followersList;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private FollowersBinding(@NonNull FrameLayout root, @NonNull RecyclerView followersList,
      @NonNull SwipeRefreshLayout refresher) {
    this.root = root;
    this.followersList = followersList;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is attached only when attachToParent is true;
    // with a null parent that flag must be false.
    View root = inflater.inflate(R.layout.fragment_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // The list is looked up before the refresher, so if both are absent the message names
    // ff_followers_rv.
    missingId: {
      id = R.id.ff_followers_rv;
      RecyclerView followersList = ViewBindings.findChildViewById(rootView, id);
      if (followersList == null) {
        break missingId;
      }

      id = R.id.ff_refresher_srl;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      // This return is reached only when both lookups returned non-null; rootView itself must be a
      // FrameLayout or the cast throws.
      return new FollowersBinding((FrameLayout) rootView, followersList, refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
