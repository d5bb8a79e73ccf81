/*
 * Binds the posts "me" tab layout, a LinearLayout root holding posts and comments tab texts in a
 * tabs container, a frame for fragment content, an empty-screen scroll view and an included
 * empty-state layout. inflate creates the layout and delegates to bind. bind resolves each child
 * once and either returns the binding or throws naming the first missing id. The included layout
 * is exposed as its own nested binding rather than as a raw view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class PostsMeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the nested binding built from the empty_state_view child; reach that layout's views
   * through this object.
   */
  @NonNull
  public final ExploreTrendingEmptyBinding emptyStateView;

  @NonNull
  public final TextView commentsTab;

  @NonNull
  public final NestedScrollView emptyScreenScroll;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView postsTab;

  @NonNull
  public final LinearLayout tabsContainer;

  private PostsMeTabBinding(@NonNull LinearLayout rootView,
      @NonNull ExploreTrendingEmptyBinding emptyStateView, @NonNull TextView commentsTab,
      @NonNull NestedScrollView emptyScreenScroll, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView postsTab, @NonNull LinearLayout tabsContainer) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.commentsTab = commentsTab;
    this.emptyScreenScroll = emptyScreenScroll;
    this.fragmentContainer = fragmentContainer;
    this.postsTab = postsTab;
    this.tabsContainer = tabsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostsMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the tab root that bind needs. A true
    // attachToParent then adds it manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_posts_me_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostsMeTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      View emptyStateView = ViewBindings.findChildViewById(rootView, R.id.empty_state_view);
      if (emptyStateView == null) {
        id = R.id.empty_state_view;
        break missingId;
      }
      // This runs as soon as the include is found and before the tab and container lookups below.
      // The nested binding, not the raw view, is what the constructor receives.
      ExploreTrendingEmptyBinding binding_emptyStateView = ExploreTrendingEmptyBinding.bind(emptyStateView);
      TextView commentsTab = ViewBindings.findChildViewById(rootView, R.id.f_pmt_comments_tab_tv);
      if (commentsTab == null) {
        id = R.id.f_pmt_comments_tab_tv;
        break missingId;
      }
      NestedScrollView emptyScreenScroll = ViewBindings.findChildViewById(rootView, R.id.f_pmt_empty_screen_ns);
      if (emptyScreenScroll == null) {
        id = R.id.f_pmt_empty_screen_ns;
        break missingId;
      }
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.f_pmt_fragment_container_fl);
      if (fragmentContainer == null) {
        id = R.id.f_pmt_fragment_container_fl;
        break missingId;
      }
      TextView postsTab = ViewBindings.findChildViewById(rootView, R.id.f_pmt_posts_tab_tv);
      if (postsTab == null) {
        id = R.id.f_pmt_posts_tab_tv;
        break missingId;
      }
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, R.id.f_pmt_tabs_container_ll);
      if (tabsContainer == null) {
        id = R.id.f_pmt_tabs_container_ll;
        break missingId;
      }
      // The constructor is passed binding_emptyStateView rather than the found view. The root cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new PostsMeTabBinding((LinearLayout) rootView, binding_emptyStateView, commentsTab,
          emptyScreenScroll, fragmentContainer, postsTab, tabsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
