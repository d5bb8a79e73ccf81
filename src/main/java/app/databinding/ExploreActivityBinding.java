/*
 * Binds the explore screen's RelativeLayout root to four required children: a fragment container,
 * a header RecyclerView, a RecentSearch view and a SearchToolbar. The one-argument inflate
 * delegates with no parent, the three-argument one inflates and optionally attaches, and both end
 * in bind. bind looks the children up in a fixed order and stops at the first missing one, so only
 * that id appears in the error.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.RecentSearch;
import com.vallevia.fishbowl.ui.toolbars.SearchToolbar;

public final class ExploreActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout exploreFragmentsContainer;

  @NonNull
  public final RecyclerView exploreHeadersRv;

  @NonNull
  public final RecentSearch recentSearchRl;

  @NonNull
  public final SearchToolbar toolbar;

  private ExploreActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout exploreFragmentsContainer, @NonNull RecyclerView exploreHeadersRv,
      @NonNull RecentSearch recentSearchRl, @NonNull SearchToolbar toolbar) {
    this.rootView = rootView;
    this.exploreFragmentsContainer = exploreFragmentsContainer;
    this.exploreHeadersRv = exploreHeadersRv;
    this.recentSearchRl = recentSearchRl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false nothing is added, and the inflater has no parent
    // from which to build layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order; if, say, both explore_headers_rv and toolbar are missing, id
    // still holds explore_headers_rv when the break happens, and that is the name reported.
    missingId: {
      id = R.id.explore_fragments_container;
      FrameLayout exploreFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.explore_headers_rv;
      RecyclerView exploreHeadersRv = ViewBindings.findChildViewById(rootView, id);
      if (exploreHeadersRv == null) {
        break missingId;
      }

      id = R.id.recent_search_rl;
      RecentSearch recentSearchRl = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchRl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SearchToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast requires the layout root to be
      // a RelativeLayout.
      return new ExploreActivityBinding((RelativeLayout) rootView, exploreFragmentsContainer,
          exploreHeadersRv, recentSearchRl, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
