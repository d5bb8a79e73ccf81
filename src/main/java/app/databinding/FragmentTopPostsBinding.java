/*
 * Binds R.layout.fragment_top_post: a RelativeLayout root with an included empty-state layout, the
 * app's SwipeRefreshLayout and a RecyclerView. bind resolves the three children in order and wraps
 * the included one in its own EmptyStateBinding, so callers reach its views through
 * emptyContainer. Any missing child ends in a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTopPostsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding for the included view, not a View; its root is the view found under
   * empty_container.
   */
  @NonNull
  public final EmptyStateBinding emptyContainer;

  /**
   * This is the app's own SwipeRefreshLayout from ui.customviews, so the view at refresher_srl
   * must be of that class.
   */
  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView topPostsRecycler;

  private FragmentTopPostsBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding emptyContainer, @NonNull SwipeRefreshLayout refresher,
      @NonNull RecyclerView topPostsRecycler) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.refresher = refresher;
    this.topPostsRecycler = topPostsRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopPostsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_top_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopPostsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // The included view is bound right after it is found and before refresher_srl and
      // top_posts_rv are looked up. Any failure inside EmptyStateBinding.bind therefore surfaces
      // ahead of a missing refresher or RecyclerView.
      EmptyStateBinding binding_emptyContainer = EmptyStateBinding.bind(emptyContainer);

      id = R.id.refresher_srl;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.top_posts_rv;
      RecyclerView topPostsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (topPostsRecycler == null) {
        break missingId;
      }

      return new FragmentTopPostsBinding((RelativeLayout) rootView, binding_emptyContainer,
          refresher, topPostsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
