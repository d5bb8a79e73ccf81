/*
 * Binds a comments screen rooted in a CoordinatorLayout and exposes its toolbar, its comment list
 * with a swipe refresher, the add-comment container and three view stubs for the empty,
 * quarantined and timeout states. The one-argument inflate passes a null parent and no attachment
 * to the three-argument form, which inflates, attaches only on request and hands the root to bind.
 * bind resolves eleven children in a fixed order and throws on the first one missing, so every
 * public field is non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

/** View binding for <code>R.layout.activity_comments_details</code>.  */
public final class CommentsDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout addCommentContainer;

  @NonNull
  public final ImageView bowlBackgroundIcon;

  @NonNull
  public final RecyclerView commentDetailRecyclerView;

  @NonNull
  public final SwipeRefreshLayout commentDetailRefresher;

  /**
   * Holds the same object as root, because bind takes it from the root view itself and not from a
   * child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView composeTitle;

  /**
   * The ViewStub fields keep pointing at the stubs found at bind time. If a stub is later inflated
   * and replaced in the hierarchy, these fields are not updated.
   */
  @NonNull
  public final ViewStub emptyStateContainer;

  @NonNull
  public final View menuBlockerView;

  @NonNull
  public final ViewStub quarantinedPostStateContainer;

  @NonNull
  public final ViewStub timeoutStateContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private CommentsDetailsBinding(@NonNull CoordinatorLayout root,
      @NonNull LinearLayout addCommentContainer, @NonNull ImageView bowlBackgroundIcon,
      @NonNull RecyclerView commentDetailRecyclerView,
      @NonNull SwipeRefreshLayout commentDetailRefresher, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView composeTitle, @NonNull ViewStub emptyStateContainer,
      @NonNull View menuBlockerView, @NonNull ViewStub quarantinedPostStateContainer,
      @NonNull ViewStub timeoutStateContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.root = root;
    this.addCommentContainer = addCommentContainer;
    this.bowlBackgroundIcon = bowlBackgroundIcon;
    this.commentDetailRecyclerView = commentDetailRecyclerView;
    this.commentDetailRefresher = commentDetailRefresher;
    this.coordinator = coordinator;
    this.composeTitle = composeTitle;
    this.emptyStateContainer = emptyStateContainer;
    this.menuBlockerView = menuBlockerView;
    this.quarantinedPostStateContainer = quarantinedPostStateContainer;
    this.timeoutStateContainer = timeoutStateContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommentsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent during inflation.
    // Passing false for attachToParent means addView is never called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comments_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Because id is set
    // before every search, a missing toolbar_title, for example, leaves id at R.id.toolbar_title,
    // and the message names that view.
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

      id = R.id.comment_detail_recycler_view;
      RecyclerView commentDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.comment_detail_refresh_srl;
      SwipeRefreshLayout commentDetailRefresher = ViewBindings.findChildViewById(rootView, id);
      if (commentDetailRefresher == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out of the block. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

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

      id = R.id.menu_blocker_view;
      // menuBlockerView is typed as a plain View, so a view of any class satisfies this lookup.
      View menuBlockerView = ViewBindings.findChildViewById(rootView, id);
      if (menuBlockerView == null) {
        break missingId;
      }

      id = R.id.quarantined_post_state_container_vs;
      ViewStub quarantinedPostStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (quarantinedPostStateContainer == null) {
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

      // rootView is passed twice in effect: once cast as root and once as the coordinator local
      // taken above.
      return new CommentsDetailsBinding((CoordinatorLayout) rootView, addCommentContainer,
          bowlBackgroundIcon, commentDetailRecyclerView, commentDetailRefresher, coordinator,
          composeTitle, emptyStateContainer, menuBlockerView, quarantinedPostStateContainer,
          timeoutStateContainer, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id back into its resource name for the message. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
