/*
 * Binds the view_holder_me_tab_grid layout, a LinearLayout whose single required child is a
 * RecyclerView; inflate creates the tree and bind resolves that list by id or throws with its
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class MeTabGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bowlsList;

  private MeTabGridBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bowlsList) {
    this.rootView = rootView;
    this.bowlsList = bowlsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeTabGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; when attachToParent is true the view is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_me_tab_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeTabGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, any thrown message names mtg_bowls_rv.
      id = R.id.mtg_bowls_rv;
      RecyclerView bowlsList = ViewBindings.findChildViewById(rootView, id);
      if (bowlsList == null) {
        break missingId;
      }

      return new MeTabGridBinding((LinearLayout) rootView, bowlsList);
    }
    // id still holds the failed lookup here because the labeled block is left by break right after
    // the assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
