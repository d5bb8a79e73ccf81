/*
 * Holds typed references to the company discussion layout's root and its three required children:
 * the discussion list, the swipe-refresh view and a Compose-hosted scroll button. Callers can
 * create the hierarchy through inflate, which always ends in bind. They can also pass an already
 * inflated view straight to bind. bind resolves every child once and throws with the missing id,
 * so a binding that is returned never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

public final class CompanyDiscussionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrientationAwareRecyclerView discussionsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ComposeView scrollButton;

  private CompanyDiscussionBinding(@NonNull RelativeLayout rootView,
      @NonNull OrientationAwareRecyclerView discussionsList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ComposeView scrollButton) {
    this.rootView = rootView;
    this.discussionsList = discussionsList;
    this.swipeRefresh = swipeRefresh;
    this.scrollButton = scrollButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new layout root rather than
    // parent, while parent still supplies layout params. Attaching is then done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_company_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyDiscussionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Each lookup returns null rather than throwing when no descendant has the id. That null is
      // what triggers the break to the throw below.
      OrientationAwareRecyclerView discussionsList = ViewBindings.findChildViewById(rootView, R.id.company_discussions_rv);
      if (discussionsList == null) {
        id = R.id.company_discussions_rv;
        break missingId;
      }
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.company_posts_srl);
      if (swipeRefresh == null) {
        id = R.id.company_posts_srl;
        break missingId;
      }
      ComposeView scrollButton = ViewBindings.findChildViewById(rootView, R.id.scroll_button);
      if (scrollButton == null) {
        id = R.id.scroll_button;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new CompanyDiscussionBinding((RelativeLayout) rootView, discussionsList, swipeRefresh,
          scrollButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
