/*
 * Binds the activity_post_details layout, whose root is a CoordinatorLayout, to typed fields:
 * toolbar, refreshable list, comment bar, scroll button and three ViewStub placeholders. Both
 * inflate overloads turn the layout into views and hand the root to bind. bind looks up all
 * thirteen required children in a fixed order and builds the object only when each is found; the
 * first one missing stops the lookups and ends in an exception naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

/**
 * All fields are final and set only by the private constructor, which bind calls after every
 * lookup has succeeded.
 */
public final class ActivityPostDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addCommentContainer;

  @NonNull
  public final ImageView bowlBackgroundIcon;

  @NonNull
  public final ImageView bowlIcon;

  @NonNull
  public final TextView composeTitle;

  /**
   * After ViewStub.inflate the stub removes itself from its parent and is replaced, so this field
   * then refers to a detached stub; keep the view that inflate returns instead.
   */
  @NonNull
  public final ViewStub emptyStateContainer;

  @NonNull
  public final RecyclerView postDetailRecycler;

  @NonNull
  public final SwipeRefreshLayout postDetailRefresh;

  @NonNull
  public final RelativeLayout postDetailsContainer;

  /**
   * This placeholder follows the same ViewStub rule: once it is inflated, use the returned view
   * rather than this field.
   */
  @NonNull
  public final ViewStub quarantinedStateContainer;

  /**
   * bind only finds this ComposeView; it shows nothing until setContent is called on it.
   */
  @NonNull
  public final ComposeView scrollButton;

  /**
   * The third ViewStub placeholder; like the other two it is only a reference to the stub, not to
   * the view it may later become.
   */
  @NonNull
  public final ViewStub timeoutStateContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityPostDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addCommentContainer, @NonNull ImageView bowlBackgroundIcon,
      @NonNull ImageView bowlIcon, @NonNull TextView composeTitle,
      @NonNull ViewStub emptyStateContainer, @NonNull RecyclerView postDetailRecycler,
      @NonNull SwipeRefreshLayout postDetailRefresh, @NonNull RelativeLayout postDetailsContainer,
      @NonNull ViewStub quarantinedStateContainer, @NonNull ComposeView scrollButton,
      @NonNull ViewStub timeoutStateContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addCommentContainer = addCommentContainer;
    this.bowlBackgroundIcon = bowlBackgroundIcon;
    this.bowlIcon = bowlIcon;
    this.composeTitle = composeTitle;
    this.emptyStateContainer = emptyStateContainer;
    this.postDetailRecycler = postDetailRecycler;
    this.postDetailRefresh = postDetailRefresh;
    this.postDetailsContainer = postDetailsContainer;
    this.quarantinedStateContainer = quarantinedStateContainer;
    this.scrollButton = scrollButton;
    this.timeoutStateContainer = timeoutStateContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout at the top of the layout, which is the view to hand to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attaching, so the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with attaching the inflater would return the
    // parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_post_details, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating, and it needs a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves this block early, so the constructor below runs only when all
    // thirteen views exist.
    missingId: {
      id = R.id.add_comment_container_rl;
      LinearLayout addCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (addCommentContainer == null) {
        break missingId;
      }

      id = R.id.bowl_background_icon_iv;
      ImageView bowlBackgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (bowlBackgroundIcon == null) {
        break missingId;
      }

      id = R.id.bowl_icon_iv;
      ImageView bowlIcon = ViewBindings.findChildViewById(rootView, id);
      if (bowlIcon == null) {
        break missingId;
      }

      id = R.id.compose_title_tv;
      TextView composeTitle = ViewBindings.findChildViewById(rootView, id);
      if (composeTitle == null) {
        break missingId;
      }

      id = R.id.empty_state_container_vs;
      ViewStub emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.post_detail_recycler_view;
      RecyclerView postDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (postDetailRecycler == null) {
        break missingId;
      }

      id = R.id.post_detail_refresh_srl;
      SwipeRefreshLayout postDetailRefresh = ViewBindings.findChildViewById(rootView, id);
      if (postDetailRefresh == null) {
        break missingId;
      }

      id = R.id.post_details_container_rl;
      RelativeLayout postDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsContainer == null) {
        break missingId;
      }

      id = R.id.quarantined_post_state_container_vs;
      ViewStub quarantinedStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (quarantinedStateContainer == null) {
        break missingId;
      }

      id = R.id.scroll_button;
      ComposeView scrollButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      id = R.id.timeout_state_container_vs;
      ViewStub timeoutStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeoutStateContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout and throws ClassCastException
      // for any other type.
      return new ActivityPostDetailsBinding((CoordinatorLayout) rootView, addCommentContainer,
          bowlBackgroundIcon, bowlIcon, composeTitle, emptyStateContainer, postDetailRecycler,
          postDetailRefresh, postDetailsContainer, quarantinedStateContainer, scrollButton,
          timeoutStateContainer, toolbar, toolbarTitle);
    }
    // Example: if only the scroll button is missing, the first nine lookups pass, id holds
    // R.id.scroll_button, and the message gives that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
