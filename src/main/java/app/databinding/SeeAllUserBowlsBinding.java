/*
 * Binds a layout that consists of a single RecyclerView, exposed both as the root and as list.
 * Both inflate overloads lead to bind, which only checks for null and casts, since there are no
 * children to look up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class SeeAllUserBowlsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private SeeAllUserBowlsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeAllUserBowlsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeAllUserBowlsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_see_all_user_bowls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeAllUserBowlsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // list is the root itself, cast from the same view, so a root of any other type fails here
    // with ClassCastException.
    RecyclerView list = (RecyclerView) rootView;

    return new SeeAllUserBowlsBinding((RecyclerView) rootView, list);
  }
}
