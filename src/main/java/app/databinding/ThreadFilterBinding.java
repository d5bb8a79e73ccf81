/*
 * Binds a filtered-list fragment layout with a RelativeLayout root to a RecyclerView, a
 * SwipeRefreshLayout and a nested EmptyStateBinding. inflate makes the tree unattached, adds it to
 * parent if asked, then calls bind. bind finds each child by id in order and, for the empty
 * container, builds a sub-binding around the found view; a missing child ends in a
 * NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

public final class ThreadFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyStateBinding emptyContainer;

  @NonNull
  public final RecyclerView itemsRv;

  @NonNull
  public final SwipeRefreshLayout refresherSrl;

  private ThreadFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding emptyContainer, @NonNull RecyclerView itemsRv,
      @NonNull SwipeRefreshLayout refresherSrl) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.itemsRv = itemsRv;
    this.refresherSrl = refresherSrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_thread_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreadFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.empty_container;
      // Kept as a plain View because EmptyStateBinding.bind does the typing.
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // EmptyStateBinding.bind casts this view to TextView, so the empty_container child must be a
      // TextView or a ClassCastException is thrown here.
      EmptyStateBinding binding_emptyContainer = EmptyStateBinding.bind(emptyContainer);

      id = R.id.items_rv;
      RecyclerView itemsRv = ViewBindings.findChildViewById(rootView, id);
      if (itemsRv == null) {
        break missingId;
      }

      id = R.id.refresher_srl;
      SwipeRefreshLayout refresherSrl = ViewBindings.findChildViewById(rootView, id);
      if (refresherSrl == null) {
        break missingId;
      }

      // The nested binding, not the raw view, is stored, so callers reach the text through
      // emptyContainer.text.
      return new ThreadFilterBinding((RelativeLayout) rootView, binding_emptyContainer, itemsRv,
          refresherSrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
