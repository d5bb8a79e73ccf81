/*
 * Wraps the fragment_archived_dm layout so callers reach its views through typed fields instead of
 * repeated ID lookups. inflate builds the view tree and passes its root to bind. bind finds the
 * RecyclerView and the included empty-state container, wraps that container in a nested
 * DmEmptyStateBinding, and keeps all of them with the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ArchivedDmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dmList;

  @NonNull
  public final DmEmptyStateBinding notEnoughScore;

  private ArchivedDmBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dmList,
      @NonNull DmEmptyStateBinding notEnoughScore) {
    this.rootView = rootView;
    this.dmList = dmList;
    this.notEnoughScore = notEnoughScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchivedDmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets the inflater use parent only to build layout
    // params for the root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_archived_dm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchivedDmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view not found; the error after the block reports only that one.
    missingId: {
      id = R.id.f_a_dm_list_rv;
      RecyclerView dmList = ViewBindings.findChildViewById(rootView, id);
      if (dmList == null) {
        break missingId;
      }

      id = R.id.not_enough_score_container_ll;
      View notEnoughScore = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughScore == null) {
        break missingId;
      }
      DmEmptyStateBinding binding_notEnoughScore = DmEmptyStateBinding.bind(notEnoughScore);

      return new ArchivedDmBinding((LinearLayout) rootView, dmList, binding_notEnoughScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
