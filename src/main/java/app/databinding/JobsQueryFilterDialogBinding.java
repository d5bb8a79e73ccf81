/*
 * Holds the views of the jobs-query filter dialog layout. The root is a FrameLayout holding two
 * ImageViews, a label TextView, a RecyclerView of filter names and an EditText for a query name.
 * inflate creates the tree from dialog_jobs_query_filter and passes it to bind. bind checks the
 * five children one after another and stops at the first missing one. A binding is only returned
 * once every lookup has succeeded, so its fields need no null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class JobsQueryFilterDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final RecyclerView filterNamesList;

  @NonNull
  public final EditText queryNameEdit;

  private JobsQueryFilterDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView clearIcon, @NonNull ImageView closeIcon, @NonNull TextView filterLabel,
      @NonNull RecyclerView filterNamesList, @NonNull EditText queryNameEdit) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.closeIcon = closeIcon;
    this.filterLabel = filterLabel;
    this.filterNamesList = filterNamesList;
    this.queryNameEdit = queryNameEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobsQueryFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to derive layout params; attachment, if requested, is the explicit
    // addView that follows.
    View root = inflater.inflate(R.layout.dialog_jobs_query_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsQueryFilterDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Five lookups run in the constructor's parameter order. For example, if the clear, close and
    // label views exist but d_jq_filter_names_rv does not, the break leaves id at that value. The
    // exception then names it, and queryNameEdit is never checked.
    missingId: {
      id = R.id.d_jq_clear_iv;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.d_jq_close_iv;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.d_jq_filter_label_tv;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.d_jq_filter_names_rv;
      RecyclerView filterNamesList = ViewBindings.findChildViewById(rootView, id);
      if (filterNamesList == null) {
        break missingId;
      }

      id = R.id.d_jq_query_name_et;
      EditText queryNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (queryNameEdit == null) {
        break missingId;
      }

      return new JobsQueryFilterDialogBinding((FrameLayout) rootView, clearIcon, closeIcon,
          filterLabel, filterNamesList, queryNameEdit);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
