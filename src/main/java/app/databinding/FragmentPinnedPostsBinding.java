/*
 * Binds the pinned posts fragment layout, which has a FrameLayout root. It holds a RecyclerView
 * list, a refresh layout, an empty-state container with title, subtitle and email-admins texts,
 * and a ComposeView. inflate builds the layout and passes its root to bind. bind looks up the
 * seven children in a fixed order and throws at the first missing one, so a returned binding never
 * has an empty field.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPinnedPostsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emailAdminsText;

  @NonNull
  public final LinearLayout emptyListContainer;

  @NonNull
  public final TextView emptySubTitleText;

  @NonNull
  public final TextView emptyTitleText;

  @NonNull
  public final RecyclerView pinnedPostsList;

  /**
   * Typed as the app's own SwipeRefreshLayout from its customviews package, not the AndroidX
   * class. The layout must declare that class or the cast in bind fails.
   */
  @NonNull
  public final SwipeRefreshLayout refreshPinnedPostsLayout;

  /**
   * A ComposeView that hosts Compose UI inside this View-based layout. Its content is supplied by
   * calling setContent on this field.
   */
  @NonNull
  public final ComposeView scrollButton;

  private FragmentPinnedPostsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emailAdminsText, @NonNull LinearLayout emptyListContainer,
      @NonNull TextView emptySubTitleText, @NonNull TextView emptyTitleText,
      @NonNull RecyclerView pinnedPostsList,
      @NonNull SwipeRefreshLayout refreshPinnedPostsLayout, @NonNull ComposeView scrollButton) {
    this.rootView = rootView;
    this.emailAdminsText = emailAdminsText;
    this.emptyListContainer = emptyListContainer;
    this.emptySubTitleText = emptySubTitleText;
    this.emptyTitleText = emptyTitleText;
    this.pinnedPostsList = pinnedPostsList;
    this.refreshPinnedPostsLayout = refreshPinnedPostsLayout;
    this.scrollButton = scrollButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinnedPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the FrameLayout root that bind expects. When
    // attachToParent is true, the root is added to parent explicitly.
    View root = inflater.inflate(R.layout.fragment_pinned_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinnedPostsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the order of the fields. If email_admins_tv and pinned_posts_rv were both
      // missing, only email_admins_tv would be reported.
      id = R.id.email_admins_tv;
      TextView emailAdminsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailAdminsText == null) {
        break missingId;
      }

      id = R.id.empty_list_container_ll;
      LinearLayout emptyListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyListContainer == null) {
        break missingId;
      }

      id = R.id.empty_sub_title_tv;
      TextView emptySubTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptySubTitleText == null) {
        break missingId;
      }

      id = R.id.empty_title_tv;
      TextView emptyTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleText == null) {
        break missingId;
      }

      id = R.id.pinned_posts_rv;
      RecyclerView pinnedPostsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pinnedPostsList == null) {
        break missingId;
      }

      id = R.id.refresh_pinned_posts_srl;
      // The cast needs the view with id refresh_pinned_posts_srl to be the customviews
      // SwipeRefreshLayout or a subclass of it.
      SwipeRefreshLayout refreshPinnedPostsLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshPinnedPostsLayout == null) {
        break missingId;
      }

      id = R.id.scroll_button;
      // The view with id scroll_button must be a ComposeView. Any other view type throws
      // ClassCastException here.
      ComposeView scrollButton = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      // Only reached once all seven children were found. The cast requires the layout root to be a
      // FrameLayout.
      return new FragmentPinnedPostsBinding((FrameLayout) rootView, emailAdminsText,
          emptyListContainer, emptySubTitleText, emptyTitleText, pinnedPostsList,
          refreshPinnedPostsLayout, scrollButton);
    }
    // Reached only through a break. id still holds the failed lookup, and its resource name
    // becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
