/*
 * Binds the empty-notifications layout, a LinearLayout root with body, create-post and title
 * TextViews. inflate builds it from view_notifications_empty and delegates to bind. bind looks up
 * the three text views by id and also exposes the root a second time as container. A missing text
 * view ends in a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class NotificationsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView createPostText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  private NotificationsEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText,
      @NonNull TextView createPostText, @NonNull LinearLayout container,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.createPostText = createPostText;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notifications_empty, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.createPostTextView;
      TextView createPostText = ViewBindings.findChildViewById(rootView, id);
      if (createPostText == null) {
        break missingId;
      }

      // container needs no lookup because it is the root itself. id is therefore left unchanged
      // here, and container and getRoot return the same object.
      LinearLayout container = (LinearLayout) rootView;

      // Checked last: if only this view is absent, both earlier views were found and the message
      // names titleTextView.
      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NotificationsEmptyBinding((LinearLayout) rootView, bodyText, createPostText,
          container, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
