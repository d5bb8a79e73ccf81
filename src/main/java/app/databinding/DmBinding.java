/*
 * Gives typed access to the views of the activity_dm layout, which sit under a ConstraintLayout
 * root. Both inflate overloads end in bind, which resolves each child by id in a fixed order. bind
 * throws a NullPointerException naming the first id it cannot find. On success it returns a holder
 * whose fields never change, so callers can use them without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout threadsContainer;

  @NonNull
  public final TextView archivedTabText;

  @NonNull
  public final TextView inboxTabText;

  @NonNull
  public final Space center;

  private DmBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout threadsContainer,
      @NonNull TextView archivedTabText, @NonNull TextView inboxTabText, @NonNull Space center) {
    this.rootView = rootView;
    this.threadsContainer = threadsContainer;
    this.archivedTabText = archivedTabText;
    this.inboxTabText = inboxTabText;
    this.center = center;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not turned into LayoutParams until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A parent, when given, only supplies layout parameters here; attaching is done by addView, so
    // this method returns the layout's root. Passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_dm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. With the
    // threads container and archived tab present but the inbox label absent, id ends as
    // R.id.a_msg_inbox_tab_tv and center is never searched.
    missingId: {
      id = R.id.a_dm_threads_container_rl;
      FrameLayout threadsContainer = ViewBindings.findChildViewById(rootView, id);
      if (threadsContainer == null) {
        break missingId;
      }

      id = R.id.a_msg_archived_tab_tv;
      TextView archivedTabText = ViewBindings.findChildViewById(rootView, id);
      if (archivedTabText == null) {
        break missingId;
      }

      id = R.id.a_msg_inbox_tab_tv;
      TextView inboxTabText = ViewBindings.findChildViewById(rootView, id);
      if (inboxTabText == null) {
        break missingId;
      }

      id = R.id.center;
      Space center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new DmBinding((ConstraintLayout) rootView, threadsContainer, archivedTabText,
          inboxTabText, center);
    }
    // Reached only through a break; resolves the id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
