/*
 * Collects the views of the bowl setup fragment layout under a ConstraintLayout root. The root
 * holds a CircleImageView photo button and its label, two SwitchCompat toggles each with a title
 * and description, an EditText with a hint TextView, and two separator views. inflate builds the
 * tree from fragment_set_up_bowl and passes it to bind. bind resolves the twelve children in a
 * fixed order and throws on the first one that is absent. The constructor is private and only bind
 * calls it, so every public field of a binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SetUpBowlFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView addPhotoButton;

  @NonNull
  public final TextView addPhotoText;

  @NonNull
  public final TextView approvalDescription;

  @NonNull
  public final SwitchCompat approvalSwitch;

  @NonNull
  public final TextView approvalTitle;

  @NonNull
  public final TextView bowlTypeDescription;

  @NonNull
  public final SwitchCompat bowlTypeSwitch;

  @NonNull
  public final TextView bowlTypeTitle;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View separatorMiddle;

  @NonNull
  public final View separatorTop;

  /**
   * The parameter order must match the argument list in bind exactly. Several adjacent parameters
   * share a type (TextView, SwitchCompat, View), so a swap would still compile but would silently
   * mix up views.
   */
  private SetUpBowlFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView addPhotoButton, @NonNull TextView addPhotoText,
      @NonNull TextView approvalDescription, @NonNull SwitchCompat approvalSwitch,
      @NonNull TextView approvalTitle, @NonNull TextView bowlTypeDescription,
      @NonNull SwitchCompat bowlTypeSwitch, @NonNull TextView bowlTypeTitle,
      @NonNull EditText editText, @NonNull TextView hintText, @NonNull View separatorMiddle,
      @NonNull View separatorTop) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoText = addPhotoText;
    this.approvalDescription = approvalDescription;
    this.approvalSwitch = approvalSwitch;
    this.approvalTitle = approvalTitle;
    this.bowlTypeDescription = bowlTypeDescription;
    this.bowlTypeSwitch = bowlTypeSwitch;
    this.bowlTypeTitle = bowlTypeTitle;
    this.editText = editText;
    this.hintText = hintText;
    this.separatorMiddle = separatorMiddle;
    this.separatorTop = separatorTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetUpBowlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_set_up_bowl, parent, false);
    // With attachToParent true, a null parent throws at addView; with false, the root is returned
    // unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetUpBowlFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // The lookups follow the constructor's parameter order. For instance, if the layout dropped
    // the bowlTypeSwitch view, the first six lookups succeed. The seventh then sets id to
    // bowlTypeSwitch and breaks, so the message names it and the five later views are never
    // checked.
    missingId: {
      id = R.id.addPhotoButton;
      CircleImageView addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      // This id is snake_case while its neighbours are camelCase. The R.id constant must match the
      // layout's id exactly, whatever the field is called.
      id = R.id.add_photo_tv;
      TextView addPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoText == null) {
        break missingId;
      }

      id = R.id.bowlRequireApprovalDescription;
      TextView approvalDescription = ViewBindings.findChildViewById(rootView, id);
      if (approvalDescription == null) {
        break missingId;
      }

      id = R.id.bowlRequireApprovalSwitch;
      SwitchCompat approvalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (approvalSwitch == null) {
        break missingId;
      }

      id = R.id.bowlRequireApprovalTitle;
      TextView approvalTitle = ViewBindings.findChildViewById(rootView, id);
      if (approvalTitle == null) {
        break missingId;
      }

      id = R.id.bowlTypeDescription;
      TextView bowlTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (bowlTypeDescription == null) {
        break missingId;
      }

      id = R.id.bowlTypeSwitch;
      SwitchCompat bowlTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bowlTypeSwitch == null) {
        break missingId;
      }

      // The field bowlTypeTitle is bound from bowlTypeTextView. Field names and id names differ in
      // several places, so map views by the R.id constant, not by the field.
      id = R.id.bowlTypeTextView;
      TextView bowlTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bowlTypeTitle == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The separators are typed as plain View, so any view type in the layout binds here without
      // a cast error.
      id = R.id.separator_middle;
      View separatorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (separatorMiddle == null) {
        break missingId;
      }

      id = R.id.separator_top;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      return new SetUpBowlFragmentBinding((ConstraintLayout) rootView, addPhotoButton, addPhotoText,
          approvalDescription, approvalSwitch, approvalTitle, bowlTypeDescription, bowlTypeSwitch,
          bowlTypeTitle, editText, hintText, separatorMiddle, separatorTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
