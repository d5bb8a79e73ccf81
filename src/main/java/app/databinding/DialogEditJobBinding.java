/*
 * Binds the edit-job dialog layout, a LinearLayout root with six required children: the current
 * email, an add-email container, an email selector, an enter-email text, and OK and cancel texts.
 * inflate builds the hierarchy and passes the root to bind, which resolves each child once in a
 * fixed order. Callers then reach the views through the public fields and the root through
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DialogEditJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addEmailContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView currentEmail;

  @NonNull
  public final LinearLayout emailSelectorContainer;

  @NonNull
  public final TextView enterEmail;

  @NonNull
  public final TextView okButton;

  private DialogEditJobBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addEmailContainer, @NonNull TextView cancelButton,
      @NonNull TextView currentEmail, @NonNull LinearLayout emailSelectorContainer,
      @NonNull TextView enterEmail, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.addEmailContainer = addEmailContainer;
    this.cancelButton = cancelButton;
    this.currentEmail = currentEmail;
    this.emailSelectorContainer = emailSelectorContainer;
    this.enterEmail = enterEmail;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it provide layout params while the call still
    // returns the dialog root for bind. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edit_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditJobBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // A missing child sets id and breaks out of the block, skipping the constructor. The lookup
      // itself returns null rather than throwing.
      RelativeLayout addEmailContainer = ViewBindings.findChildViewById(rootView, R.id.add_a_new_email_container_rl);
      if (addEmailContainer == null) {
        id = R.id.add_a_new_email_container_rl;
        break missingId;
      }
      TextView cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_btn_tv);
      if (cancelButton == null) {
        id = R.id.cancel_btn_tv;
        break missingId;
      }
      TextView currentEmail = ViewBindings.findChildViewById(rootView, R.id.current_email_tv);
      if (currentEmail == null) {
        id = R.id.current_email_tv;
        break missingId;
      }
      LinearLayout emailSelectorContainer = ViewBindings.findChildViewById(rootView, R.id.email_selector_container_ll);
      if (emailSelectorContainer == null) {
        id = R.id.email_selector_container_ll;
        break missingId;
      }
      TextView enterEmail = ViewBindings.findChildViewById(rootView, R.id.enter_email_tv);
      if (enterEmail == null) {
        id = R.id.enter_email_tv;
        break missingId;
      }
      TextView okButton = ViewBindings.findChildViewById(rootView, R.id.ok_btn_tv);
      if (okButton == null) {
        id = R.id.ok_btn_tv;
        break missingId;
      }
      // This is reached only when all six lookups succeeded, so no field is null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogEditJobBinding((LinearLayout) rootView, addEmailContainer, cancelButton,
          currentEmail, emailSelectorContainer, enterEmail, okButton);
    }
    // getResourceName maps the int id back to its package:type/entry name, which gives the
    // NullPointerException a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
