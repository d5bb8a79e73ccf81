/*
 * Binds R.layout.activity_explore_people_swipe, a RelativeLayout root holding a bowl name label
 * and a RecyclerView. Inflating delegates to bind, which resolves both children in order and
 * builds the binding. If a child cannot be found, bind throws NullPointerException naming the
 * first missing child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExplorePeopleSwipeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bowlNameText;

  @NonNull
  public final RecyclerView peopleRecyclerView;

  private ExplorePeopleSwipeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bowlNameText, @NonNull RecyclerView peopleRecyclerView) {
    this.rootView = rootView;
    this.bowlNameText = bowlNameText;
    this.peopleRecyclerView = peopleRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorePeopleSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePeopleSwipeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always false here so inflate returns the new root rather than the parent. Attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_explore_people_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePeopleSwipeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out with id set to the missing child's resource ID. If both children
    // are missing, a_epw_bowl_name_tv is the one reported.
    missingId: {
      id = R.id.a_epw_bowl_name_tv;
      TextView bowlNameText = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameText == null) {
        break missingId;
      }

      id = R.id.explore_people_swipe_rv;
      RecyclerView peopleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (peopleRecyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ExplorePeopleSwipeBinding((RelativeLayout) rootView, bowlNameText,
          peopleRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
