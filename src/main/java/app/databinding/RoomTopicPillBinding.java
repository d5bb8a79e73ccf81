/*
 * Binds the room topic pill layout, a lone TextView that serves as both the root and the text
 * field. inflate creates it, and bind wraps it after a null check and a cast, with no child
 * lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class RoomTopicPillBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private RoomTopicPillBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static RoomTopicPillBinding bind(@NonNull View view) {
    // Rejects null explicitly, since callers may ignore the annotation and pass it anyway.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, so any change made through text also shows on the view that getRoot
    // returns.
    TextView text = (TextView) view;
    return new RoomTopicPillBinding((TextView) view, text);
  }

  @NonNull
  public static RoomTopicPillBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is added to parent only when asked, and parent is then required to be non-null.
    View root = inflater.inflate(R.layout.view_room_topic_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
