/*
 * Binds an already inflated view whose root is a NestedScrollView holding a label and a button.
 * There is no inflate method, so the caller must obtain the view tree first and pass its root in.
 * bind resolves the two children by id and throws a NullPointerException naming the first one that
 * is absent; otherwise it returns a holder with both fields set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class EventsEmptyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView emptyLabelText;

  @NonNull
  public final AppCompatButton exploreEventsButton;

  private EventsEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView emptyLabelText, @NonNull AppCompatButton exploreEventsButton) {
    this.rootView = rootView;
    this.emptyLabelText = emptyLabelText;
    this.exploreEventsButton = exploreEventsButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The label is checked before the button, so if both are missing only R.id.v_el_empty_label_tv
    // is reported and the button lookup never runs.
    missingId: {
      id = R.id.v_el_empty_label_tv;
      TextView emptyLabelText = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabelText == null) {
        break missingId;
      }

      id = R.id.v_el_explore_events_btn;
      // The lookup casts to the declared type, so a view under this id that is not an
      // AppCompatButton throws ClassCastException rather than reaching the null check.
      AppCompatButton exploreEventsButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreEventsButton == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws ClassCastException.
      return new EventsEmptyBinding((NestedScrollView) rootView, emptyLabelText,
          exploreEventsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
