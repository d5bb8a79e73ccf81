/*
 * Binds the follow-state dialog layout, rooted in a LinearLayout, to seven required child views.
 * inflate creates the view and defers to bind, which resolves each id in order and constructs the
 * binding only when all seven are present, so the public fields can be used without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DialogCompanyFollowStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.company_mentions_container_ll; distinct from the root, which getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView saveButton;

  /**
   * Typed as plain View, so a view of any class under R.id.dialog_separator satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView jobsStateIcon;

  @NonNull
  public final LinearLayout relevantJobContainer;

  private DialogCompanyFollowStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView stateIcon, @NonNull TextView saveButton,
      @NonNull View separator, @NonNull TextView titleText, @NonNull ImageView jobsStateIcon,
      @NonNull LinearLayout relevantJobContainer) {
    this.rootView = rootView;
    this.container = container;
    this.stateIcon = stateIcon;
    this.saveButton = saveButton;
    this.separator = separator;
    this.titleText = titleText;
    this.jobsStateIcon = jobsStateIcon;
    this.relevantJobContainer = relevantJobContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompanyFollowStateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout parameters here; attachment is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_company_follow_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompanyFollowStateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.company_mentions_container_ll;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.company_mentions_state_iv;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      // Checked before dialog_title, so if both views are absent the exception names dialog_save.
      id = R.id.dialog_save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.dialog_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.jobs_state_iv;
      ImageView jobsStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobsStateIcon == null) {
        break missingId;
      }

      id = R.id.relevant_job_container_ll;
      LinearLayout relevantJobContainer = ViewBindings.findChildViewById(rootView, id);
      if (relevantJobContainer == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogCompanyFollowStateBinding((LinearLayout) rootView, container, stateIcon,
          saveButton, separator, titleText, jobsStateIcon, relevantJobContainer);
    }
    // getResourceName reports the id's full resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
