/*
 * Binds the rooms-by-topic activity layout, a ConstraintLayout root containing one RecyclerView
 * exposed as roomsList. Both inflate overloads build the view tree from activity_rooms_by_topic
 * and pass it to bind. bind requires the a_rbt_rv child and throws with its resource name if the
 * layout lacks it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class RoomsByTopicActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView roomsList;

  private RoomsByTopicActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView roomsList) {
    this.rootView = rootView;
    this.roomsList = roomsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomsByTopicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent with attachToParent false, so the three-argument overload
    // never calls addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomsByTopicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rooms_by_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomsByTopicActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.a_rbt_rv;
      RecyclerView roomsList = ViewBindings.findChildViewById(rootView, id);
      if (roomsList == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is unchecked; a different root type throws
      // ClassCastException even after the list was found.
      return new RoomsByTopicActivityBinding((ConstraintLayout) rootView, roomsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
