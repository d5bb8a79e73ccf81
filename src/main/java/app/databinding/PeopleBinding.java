/*
 * Binds a people list screen: a RecyclerView, its swipe refresher and an included empty-state
 * layout that gets its own nested binding. bind resolves the include first, then the list and the
 * refresher, and throws naming the first id it cannot find.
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

/** View binding for <code>R.layout.fragment_people</code>.  */
public final class PeopleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Unlike the other fields this holds a binding, not a view, and the empty-state views are
   * reached through it.
   */
  @NonNull
  public final EmptyStateBinding emptyContainer;

  @NonNull
  public final RecyclerView peopleList;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private PeopleBinding(@NonNull RelativeLayout root, @NonNull EmptyStateBinding emptyContainer,
      @NonNull RecyclerView peopleList, @NonNull SwipeRefreshLayout refresher) {
    this.root = root;
    this.emptyContainer = emptyContainer;
    this.peopleList = peopleList;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PeopleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_container;
      // The include is first fetched as a plain View by its own id, so it can be handed to the
      // nested binding.
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // This runs before the list and refresher lookups, so the nested binding is built even when
      // a later lookup then fails.
      EmptyStateBinding binding_emptyContainer = EmptyStateBinding.bind(emptyContainer);

      id = R.id.people_rv;
      RecyclerView peopleList = ViewBindings.findChildViewById(rootView, id);
      if (peopleList == null) {
        break missingId;
      }

      id = R.id.refresher_srl;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw include view.
      return new PeopleBinding((RelativeLayout) rootView, binding_emptyContainer, peopleList,
          refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
