/*
 * Binds the dialog layout with a FrameLayout root holding one required RecyclerView. inflate
 * creates the root unattached, attaches it on request and passes it to bind, which finds the list
 * by id or throws naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class SwitchCompanyDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView companyBowlsList;

  private SwitchCompanyDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView companyBowlsList) {
    this.rootView = rootView;
    this.companyBowlsList = companyBowlsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchCompanyDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; addView below attaches it, and needs a non-null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_switch_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchCompanyDialogBinding bind(@NonNull View rootView) {
    // Breaks out to report the missing child view.
    int id;
    missingId: {
      id = R.id.d_sc_company_bowls_rv;
      // The search covers the root's descendants, so a list that was the root itself would not
      // match.
      RecyclerView companyBowlsList = ViewBindings.findChildViewById(rootView, id);
      if (companyBowlsList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if it is not a FrameLayout.
      return new SwitchCompanyDialogBinding((FrameLayout) rootView, companyBowlsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
