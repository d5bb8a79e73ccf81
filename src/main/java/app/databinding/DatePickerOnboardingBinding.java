/*
 * Gives direct access to three NumberPicker widgets, for days, month and years, inside a layout
 * with a RelativeLayout root. inflate creates the tree and defers to bind, which resolves the
 * pickers in day, month, year order and throws on the first that is absent. The binding only
 * stores references; setting ranges or values on the pickers is left to callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DatePickerOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker daysPicker;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker yearsPicker;

  /**
   * All three pickers are required non-null; bind calls this only after every lookup has
   * succeeded.
   */
  private DatePickerOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker daysPicker, @NonNull NumberPicker monthPicker,
      @NonNull NumberPicker yearsPicker) {
    this.rootView = rootView;
    this.daysPicker = daysPicker;
    this.monthPicker = monthPicker;
    this.yearsPicker = yearsPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created without attaching, so the returned root is the layout's RelativeLayout
    // and not the parent passed in.
    View root = inflater.inflate(R.layout.view_date_picker_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerOnboardingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Example: if month_np and years_np were both missing, the break at month_np fires first, so
      // the exception names month_np and years_np is never searched.
      NumberPicker daysPicker = ViewBindings.findChildViewById(rootView, R.id.days_np);
      if (daysPicker == null) {
        id = R.id.days_np;
        break missingId;
      }
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, R.id.month_np);
      if (monthPicker == null) {
        id = R.id.month_np;
        break missingId;
      }
      NumberPicker yearsPicker = ViewBindings.findChildViewById(rootView, R.id.years_np);
      if (yearsPicker == null) {
        id = R.id.years_np;
        break missingId;
      }
      return new DatePickerOnboardingBinding((RelativeLayout) rootView, daysPicker, monthPicker,
          yearsPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
