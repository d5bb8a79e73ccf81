/*
 * Binds the dialog_jobs_location_filter layout into one holder of typed references: a FrameLayout
 * root containing an input field, a result list, an empty-state label and controls. inflate
 * inflates the layout, optionally attaches it, and delegates to bind. bind resolves the seven
 * children one by one and stops at the first absent id, reporting it in a NullPointerException.
 * Because every reference is found up front, callers can use the fields without null checks once
 * bind returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class JobsLocationFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView closeImage;

  /**
   * A child LinearLayout found by its own id, distinct from the FrameLayout root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final TextView filterLabelText;

  @NonNull
  public final RecyclerView filterNamesList;

  @NonNull
  public final EditText locationNameInput;

  private JobsLocationFilterBinding(@NonNull FrameLayout rootView, @NonNull ImageView clearImage,
      @NonNull ImageView closeImage, @NonNull LinearLayout container,
      @NonNull TextView emptyStateText, @NonNull TextView filterLabelText,
      @NonNull RecyclerView filterNamesList, @NonNull EditText locationNameInput) {
    this.rootView = rootView;
    this.clearImage = clearImage;
    this.closeImage = closeImage;
    this.container = container;
    this.emptyStateText = emptyStateText;
    this.filterLabelText = filterLabelText;
    this.filterNamesList = filterNamesList;
    this.locationNameInput = locationNameInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobsLocationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; attachment is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_jobs_location_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsLocationFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in declaration order, so when several views are missing only the first is
    // reported. A layout without both d_jf_close_iv and d_jf_filter_names_rv fails with
    // R.id.d_jf_close_iv and never reaches the list lookup.
    missingId: {
      id = R.id.d_jf_clear_iv;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.d_jf_close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.d_jf_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.d_jf_empty_state_vs;
      // Assigned as a TextView, so whatever view carries this id must be a TextView or the
      // assignment throws ClassCastException.
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.d_jf_filter_label_tv;
      TextView filterLabelText = ViewBindings.findChildViewById(rootView, id);
      if (filterLabelText == null) {
        break missingId;
      }

      id = R.id.d_jf_filter_names_rv;
      RecyclerView filterNamesList = ViewBindings.findChildViewById(rootView, id);
      if (filterNamesList == null) {
        break missingId;
      }

      id = R.id.d_jf_location_name_et;
      // The last required lookup; the holder is built only after it succeeds.
      EditText locationNameInput = ViewBindings.findChildViewById(rootView, id);
      if (locationNameInput == null) {
        break missingId;
      }

      // Casting the root to FrameLayout requires the layout's top element to be one.
      return new JobsLocationFilterBinding((FrameLayout) rootView, clearImage, closeImage,
          container, emptyStateText, filterLabelText, filterNamesList, locationNameInput);
    }
    // id still holds the value set just before the search that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
