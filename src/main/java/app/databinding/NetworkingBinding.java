/*
 * Binds the networking activity layout, rooted in a CoordinatorLayout, to eight required child
 * views, one of which is wrapped in a NetworkingCollapsibleToolbarBinding. The one-argument
 * inflate delegates to the three-argument one, which hands the inflated root to bind. bind casts
 * the root first, then resolves the children in a fixed order, building the nested toolbar binding
 * as soon as its view is found. The constructor runs only after every lookup has succeeded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DisabledContactView;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class NetworkingBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; both come from one cast of the root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DisabledContactView disabledContactView;

  /**
   * Nested binding built by NetworkingCollapsibleToolbarBinding.bind; its fields give access to
   * the collapsible header's children.
   */
  @NonNull
  public final NetworkingCollapsibleToolbarBinding header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView usersList;

  /**
   * Declared as the customviews SwipeRefreshLayout, so the assignment in bind casts the view under
   * R.id.networking_users_srl to that class and throws ClassCastException for any other type.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView emptyStateScrollView;

  @NonNull
  public final Toolbar toolbar;

  private NetworkingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBar,
      @NonNull DisabledContactView disabledContactView,
      @NonNull NetworkingCollapsibleToolbarBinding header, @NonNull TextView titleText,
      @NonNull RecyclerView usersList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull NestedScrollView emptyStateScrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.appBar = appBar;
    this.disabledContactView = disabledContactView;
    this.header = header;
    this.titleText = titleText;
    this.usersList = usersList;
    this.refreshLayout = refreshLayout;
    this.emptyStateScrollView = emptyStateScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_networking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast happens before the lookups, so a wrong root type fails before any child check.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.disabled_contact_permission_dcv;
      DisabledContactView disabledContactView = ViewBindings.findChildViewById(rootView, id);
      if (disabledContactView == null) {
        break missingId;
      }

      id = R.id.networking_collapsible_toolbar;
      // Kept as a plain View because only the nested binding built from it is stored.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // That bind casts the header view to CollapsibleToolbar and checks four more ids; whatever
      // it throws, a missing child or a cast failure, propagates out of this method before the
      // remaining lookups run.
      NetworkingCollapsibleToolbarBinding headerBinding = NetworkingCollapsibleToolbarBinding.bind(header);

      id = R.id.networking_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.networking_users_rv;
      RecyclerView usersList = ViewBindings.findChildViewById(rootView, id);
      if (usersList == null) {
        break missingId;
      }

      id = R.id.networking_users_srl;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.no_network_connection_nsv;
      NestedScrollView emptyStateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new NetworkingBinding((CoordinatorLayout) rootView, coordinatorLayout, appBar,
          disabledContactView, headerBinding, titleText, usersList, refreshLayout,
          emptyStateScrollView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
