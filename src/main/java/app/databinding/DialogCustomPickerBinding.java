/*
 * Binds the custom picker dialog layout and exposes its done text and its NumberPicker as non-null
 * fields under a LinearLayout root. inflate builds the layout and passes the root to bind. bind
 * looks up the done text first and then the picker, and fails with the id of the first one it
 * cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevia.fishbowl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCustomPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final NumberPicker picker;

  private DialogCustomPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView doneText,
      @NonNull NumberPicker picker) {
    this.rootView = rootView;
    this.doneText = doneText;
    this.picker = picker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs. If
    // attachToParent is true, the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_custom_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so when both views are absent the message names done_tv and not
      // picker_np.
      id = R.id.done_tv;
      TextView doneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.picker_np;
      // The cast requires the view with id picker_np to be a NumberPicker.
      NumberPicker picker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      return new DialogCustomPickerBinding((LinearLayout) rootView, doneText, picker);
    }
    // Looks up the resource name of whichever id the failed lookup left in id and puts it in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
