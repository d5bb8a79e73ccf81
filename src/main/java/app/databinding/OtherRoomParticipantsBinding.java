/*
 * Binds view_holder_other_room_participants, whose root is a single TextView. rootView and text
 * hold that same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class OtherRoomParticipantsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private OtherRoomParticipantsBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherRoomParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_other_room_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherRoomParticipantsBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this check is the only failure path besides the cast below,
    // which throws ClassCastException for a root that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is the root itself, so getRoot and text return one instance.
    TextView text = (TextView) rootView;

    return new OtherRoomParticipantsBinding((TextView) rootView, text);
  }
}
