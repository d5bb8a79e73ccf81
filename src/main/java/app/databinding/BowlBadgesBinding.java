/*
 * Binds a layout whose root is itself a RecyclerView, so no child lookup is needed: bind casts the
 * root once and exposes it both through getRoot and as badgesList. The one-argument inflate
 * delegates with no parent and no attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class BowlBadgesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, not a child of it.
   */
  @NonNull
  public final RecyclerView badgesList;

  private BowlBadgesBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView badgesList) {
    this.rootView = rootView;
    this.badgesList = badgesList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BowlBadgesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent, if any, only supply layout params; attaching with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_bowl_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlBadgesBinding bind(@NonNull View rootView) {
    // The cast below lets null through, so null is rejected here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView badgesList = (RecyclerView) rootView;

    return new BowlBadgesBinding((RecyclerView) rootView, badgesList);
  }
}
