/*
 * Binds the views of the activity_input_experience layout to final fields so callers can reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated tree straight to bind. bind looks up each required child by id in a fixed
 * order. On the first one it cannot find, it throws with that id's resource name instead of
 * returning a partially filled object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ActivityInputExperienceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootContainer;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView autoFillList;

  @NonNull
  public final ImageView clearInputIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final ImageView inputIcon;

  @NonNull
  public final TextView inputTitleText;

  @NonNull
  public final EditText inputValueEdit;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every argument
   * has already been checked for null.
   */
  private ActivityInputExperienceBinding(@NonNull RelativeLayout rootContainer,
      @NonNull RelativeLayout rootLayout, @NonNull RecyclerView autoFillList,
      @NonNull ImageView clearInputIcon, @NonNull TextView errorText,
      @NonNull RelativeLayout inputContainer, @NonNull ImageView inputIcon,
      @NonNull TextView inputTitleText, @NonNull EditText inputValueEdit,
      @NonNull ProgressBar loadingBar) {
    this.rootContainer = rootContainer;
    this.rootLayout = rootLayout;
    this.autoFillList = autoFillList;
    this.clearInputIcon = clearInputIcon;
    this.errorText = errorText;
    this.inputContainer = inputContainer;
    this.inputIcon = inputIcon;
    this.inputTitleText = inputTitleText;
    this.inputValueEdit = inputValueEdit;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootContainer;
  }

  @NonNull
  public static ActivityInputExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, LayoutInflater does not apply the root element's
    // layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputExperienceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and the
    // explicit addView below does the attaching. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_input_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputExperienceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Each step stores id before its lookup, so after a break id still holds the id that was not
      // found. For example, if auto_fill_rv exists but clear_input_iv does not, the message names
      // clear_input_iv.
      id = R.id.auto_fill_rv;
      RecyclerView autoFillList = ViewBindings.findChildViewById(rootView, id);
      if (autoFillList == null) {
        break missingId;
      }

      id = R.id.clear_input_iv;
      ImageView clearInputIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearInputIcon == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.input_container_rl;
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_icon_iv;
      ImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputIcon == null) {
        break missingId;
      }

      id = R.id.input_title_tv;
      TextView inputTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inputTitleText == null) {
        break missingId;
      }

      id = R.id.input_value_et;
      EditText inputValueEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputValueEdit == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new ActivityInputExperienceBinding((RelativeLayout) rootView, rootLayout, autoFillList,
          clearInputIcon, errorText, inputContainer, inputIcon, inputTitleText, inputValueEdit,
          loadingBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
