/*
 * Binds the bowl fragment layout, whose root is a SwipeRefreshLayout, into one holder of plain
 * views and three nested holders for included layouts: the collapsible header, the bowl menu and
 * the company bowl menu. For each include, the include's root is found by id and passed to that
 * holder's own bind. inflate creates the tree and delegates to bind. bind checks every id in order
 * and throws on the first that is missing, so the constructor only ever receives a complete set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomAppBarLayout;

public final class BowlFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CustomAppBarLayout appBarLayout;

  @NonNull
  public final BowlHeaderBinding bowlCollapsibleToolbar;

  @NonNull
  public final CoordinatorLayout bowlContainerCl;

  @NonNull
  public final FrameLayout bowlFragmentContainerFl;

  @NonNull
  public final ToolbarMenuBinding bowlMenu;

  @NonNull
  public final BowlsToolbarBinding companyBowlMenu;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private BowlFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CustomAppBarLayout appBarLayout, @NonNull BowlHeaderBinding bowlCollapsibleToolbar,
      @NonNull CoordinatorLayout bowlContainerCl, @NonNull FrameLayout bowlFragmentContainerFl,
      @NonNull ToolbarMenuBinding bowlMenu, @NonNull BowlsToolbarBinding companyBowlMenu,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bowlCollapsibleToolbar = bowlCollapsibleToolbar;
    this.bowlContainerCl = bowlContainerCl;
    this.bowlFragmentContainerFl = bowlFragmentContainerFl;
    this.bowlMenu = bowlMenu;
    this.companyBowlMenu = companyBowlMenu;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bowl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      CustomAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bowl_collapsible_toolbar;
      // The include's root is found as a plain View, and its typed children are left to
      // BowlHeaderBinding.bind, which runs before the remaining lookups in this method.
      View bowlCollapsibleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bowlCollapsibleToolbar == null) {
        break missingId;
      }
      BowlHeaderBinding bowlCollapsibleToolbarBinding = BowlHeaderBinding.bind(bowlCollapsibleToolbar);

      id = R.id.bowl_container_cl;
      CoordinatorLayout bowlContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (bowlContainerCl == null) {
        break missingId;
      }

      id = R.id.bowl_fragment_container_fl;
      FrameLayout bowlFragmentContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (bowlFragmentContainerFl == null) {
        break missingId;
      }

      id = R.id.bowl_menu;
      View bowlMenu = ViewBindings.findChildViewById(rootView, id);
      if (bowlMenu == null) {
        break missingId;
      }
      // Same pattern as the header: only the include root is checked here, and
      // ToolbarMenuBinding.bind resolves what is inside it.
      ToolbarMenuBinding bowlMenuBinding = ToolbarMenuBinding.bind(bowlMenu);

      id = R.id.company_bowl_menu;
      View companyBowlMenu = ViewBindings.findChildViewById(rootView, id);
      if (companyBowlMenu == null) {
        break missingId;
      }
      BowlsToolbarBinding companyBowlMenuBinding = BowlsToolbarBinding.bind(companyBowlMenu);

      // The root itself is the swipe refresh layout, and ViewBindings.findChildViewById searches
      // only the root's descendants, so this view is taken by cast instead of a lookup; the
      // swipeRefreshLayout field and getRoot therefore return the same object.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Building the holder requires the root to be a SwipeRefreshLayout; any other root type
      // fails here with ClassCastException.
      return new BowlFragmentBinding((SwipeRefreshLayout) rootView, appBarLayout,
          bowlCollapsibleToolbarBinding, bowlContainerCl, bowlFragmentContainerFl, bowlMenuBinding,
          companyBowlMenuBinding, swipeRefreshLayout, toolbar);
    }
    // Only the id assigned last before the break reaches the message, so a missing toolbar is
    // reported even when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
