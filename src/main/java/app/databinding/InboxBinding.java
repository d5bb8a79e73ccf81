/*
 * Binds the fragment_inbox layout: a search bar in a RelativeLayout, an included empty-state
 * container, and a RecyclerView of user threads inside a LinearLayout root. inflate builds the
 * tree and hands it to bind. bind resolves the search container, the SearchView, the included
 * container (wrapped in DmEmptyStateBinding) and the thread list, in that order. The first missing
 * ID stops binding and is named in a thrown NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class InboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout searchViewContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final DmEmptyStateBinding notEnoughScore;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView userThreadsList;

  private InboxBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout searchViewContainer, @NonNull SearchView searchView,
      @NonNull DmEmptyStateBinding notEnoughScore, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView userThreadsList) {
    this.rootView = rootView;
    this.searchViewContainer = searchViewContainer;
    this.searchView = searchView;
    this.notEnoughScore = notEnoughScore;
    this.contentLayout = contentLayout;
    this.userThreadsList = userThreadsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching the view and lets it use parent only for layout
    // params; the view is attached below only on request.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.if_search_view_rl;
      RelativeLayout searchViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchViewContainer == null) {
        break missingId;
      }

      id = R.id.if_search_view_sv;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The same ID and the same DmEmptyStateBinding wrapper appear in ArchivedDmBinding, so both
      // layouts share one empty-state structure.
      id = R.id.not_enough_score_container_ll;
      View notEnoughScore = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughScore == null) {
        break missingId;
      }
      DmEmptyStateBinding binding_notEnoughScore = DmEmptyStateBinding.bind(notEnoughScore);

      // contentLayout is the root itself, cast rather than looked up, so it holds the same object
      // that getRoot returns and cannot trigger the missing-ID error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.user_threads_rv;
      RecyclerView userThreadsList = ViewBindings.findChildViewById(rootView, id);
      if (userThreadsList == null) {
        break missingId;
      }

      // Reached only after all three lookups and the nested bind have succeeded; the root is cast
      // a second time for the rootView field.
      return new InboxBinding((LinearLayout) rootView, searchViewContainer, searchView,
          binding_notEnoughScore, contentLayout, userThreadsList);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
