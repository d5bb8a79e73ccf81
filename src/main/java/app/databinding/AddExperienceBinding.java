/*
 * Binds the views of the activity_add_experience layout, whose root is a NestedScrollView, to
 * public final fields. The fields cover text, icon, container, error-text, switch, edit and
 * date-picker children. Both inflate overloads end in bind, which looks each child up by id and
 * builds the object only when every lookup succeeds. If a lookup fails, bind throws a
 * NullPointerException naming the missing id. The binding holds references only: it reads no
 * input, validates nothing and keeps no other state, so all behavior for these views lives in
 * whatever code uses the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomDatePicker;

public final class AddExperienceBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Unlike the other fields, it comes from casting the
   * root passed to bind rather than from a child lookup.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  /**
   * Each public field is assigned once in the constructor. Because bind refuses to build an
   * instance when any lookup returns null, every field is non-null for the object's whole
   * lifetime.
   */
  @NonNull
  public final TextView clearText;

  @NonNull
  public final SwitchCompat currentWorkSwitch;

  @NonNull
  public final TextView currentWorkText;

  @NonNull
  public final RelativeLayout dateContainer;

  @NonNull
  public final LinearLayout datePickerContainer;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final FrameLayout endDateContainer;

  /**
   * The end-date, organization, start-date and title error texts are separate views, each looked
   * up on its own. Every one of them must exist in the layout, or bind throws.
   */
  @NonNull
  public final TextView endDateErrorText;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final LinearLayout errorsContainer;

  @NonNull
  public final RelativeLayout experienceContainer;

  @NonNull
  public final ImageView experienceIcon;

  @NonNull
  public final TextView experienceTitleText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView infoTitleText;

  @NonNull
  public final RelativeLayout informationContainer;

  @NonNull
  public final RelativeLayout locationContainer;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationTitleText;

  @NonNull
  public final RelativeLayout organizationContainer;

  @NonNull
  public final TextView organizationErrorText;

  @NonNull
  public final ImageView organizationIcon;

  @NonNull
  public final TextView organizationNameText;

  @NonNull
  public final FrameLayout startDateContainer;

  @NonNull
  public final TextView startDateErrorText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView titleErrorText;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final EditText userInfoEdit;

  @NonNull
  public final ImageView userInfoIcon;

  @NonNull
  public final TextView userLocationText;

  @NonNull
  public final TextView userTitleText;

  @NonNull
  public final ImageView workDateIcon;

  /**
   * Typed as the app's CustomDatePicker. The view under work_date_picker_dpv must be that class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomDatePicker workDatePicker;

  /**
   * Parameters are positional, and many share a type such as TextView, ImageView or
   * RelativeLayout. Reordering this list or the argument list at the end of bind would still
   * compile but put views in the wrong fields, so both lists must stay in the same order.
   */
  private AddExperienceBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull TextView clearText, @NonNull SwitchCompat currentWorkSwitch,
      @NonNull TextView currentWorkText, @NonNull RelativeLayout dateContainer,
      @NonNull LinearLayout datePickerContainer, @NonNull TextView deleteText,
      @NonNull TextView doneText, @NonNull FrameLayout endDateContainer,
      @NonNull TextView endDateErrorText, @NonNull TextView endDateText,
      @NonNull LinearLayout errorsContainer, @NonNull RelativeLayout experienceContainer,
      @NonNull ImageView experienceIcon, @NonNull TextView experienceTitleText,
      @NonNull TextView fromText, @NonNull TextView infoTitleText,
      @NonNull RelativeLayout informationContainer, @NonNull RelativeLayout locationContainer,
      @NonNull ImageView locationIcon, @NonNull TextView locationTitleText,
      @NonNull RelativeLayout organizationContainer, @NonNull TextView organizationErrorText,
      @NonNull ImageView organizationIcon, @NonNull TextView organizationNameText,
      @NonNull FrameLayout startDateContainer, @NonNull TextView startDateErrorText,
      @NonNull TextView startDateText, @NonNull RelativeLayout titleContainer,
      @NonNull TextView titleErrorText, @NonNull ImageView titleIcon, @NonNull TextView titleText,
      @NonNull TextView toText, @NonNull EditText userInfoEdit, @NonNull ImageView userInfoIcon,
      @NonNull TextView userLocationText, @NonNull TextView userTitleText,
      @NonNull ImageView workDateIcon, @NonNull CustomDatePicker workDatePicker) {
    this.rootScrollView = rootScrollView;
    this.clearText = clearText;
    this.currentWorkSwitch = currentWorkSwitch;
    this.currentWorkText = currentWorkText;
    this.dateContainer = dateContainer;
    this.datePickerContainer = datePickerContainer;
    this.deleteText = deleteText;
    this.doneText = doneText;
    this.endDateContainer = endDateContainer;
    this.endDateErrorText = endDateErrorText;
    this.endDateText = endDateText;
    this.errorsContainer = errorsContainer;
    this.experienceContainer = experienceContainer;
    this.experienceIcon = experienceIcon;
    this.experienceTitleText = experienceTitleText;
    this.fromText = fromText;
    this.infoTitleText = infoTitleText;
    this.informationContainer = informationContainer;
    this.locationContainer = locationContainer;
    this.locationIcon = locationIcon;
    this.locationTitleText = locationTitleText;
    this.organizationContainer = organizationContainer;
    this.organizationErrorText = organizationErrorText;
    this.organizationIcon = organizationIcon;
    this.organizationNameText = organizationNameText;
    this.startDateContainer = startDateContainer;
    this.startDateErrorText = startDateErrorText;
    this.startDateText = startDateText;
    this.titleContainer = titleContainer;
    this.titleErrorText = titleErrorText;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
    this.toText = toText;
    this.userInfoEdit = userInfoEdit;
    this.userInfoIcon = userInfoIcon;
    this.userLocationText = userLocationText;
    this.userTitleText = userTitleText;
    this.workDateIcon = workDateIcon;
    this.workDatePicker = workDatePicker;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static AddExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root view unattached, and its XML layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddExperienceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent-derived layout params while leaving the add
    // to the explicit step below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExperienceBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it, and id still
    // holds the id that was just tried.
    missingId: {
      // Lookups run in alphabetical order of their id names, so when several views are missing,
      // the error names the alphabetically first one. For example, if both clear_tv and to_tv are
      // absent, the message names clear_tv.
      id = R.id.clear_tv;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.current_work_sc;
      // findChildViewById returns a generic type that is cast to the declared variable type. If
      // the view under this id is not a SwitchCompat, the lookup throws ClassCastException here
      // rather than the missing-view exception.
      SwitchCompat currentWorkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (currentWorkSwitch == null) {
        break missingId;
      }

      id = R.id.current_work_tv;
      TextView currentWorkText = ViewBindings.findChildViewById(rootView, id);
      if (currentWorkText == null) {
        break missingId;
      }

      id = R.id.date_container_rl;
      RelativeLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.date_picker_container_rl;
      // Declared as LinearLayout, so the view with this id must be a LinearLayout or a subclass
      // for the assignment to succeed.
      LinearLayout datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.done_tv;
      TextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.end_date_container_fl;
      // Both the end-date and start-date containers are looked up as FrameLayout. A different view
      // type under either id fails the cast in the same way.
      FrameLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.end_date_error_tv;
      TextView endDateErrorText = ViewBindings.findChildViewById(rootView, id);
      if (endDateErrorText == null) {
        break missingId;
      }

      id = R.id.end_date_tv;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.errors_container_ll;
      LinearLayout errorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorsContainer == null) {
        break missingId;
      }

      id = R.id.experience_container_rl;
      RelativeLayout experienceContainer = ViewBindings.findChildViewById(rootView, id);
      if (experienceContainer == null) {
        break missingId;
      }

      id = R.id.experience_icon_iv;
      ImageView experienceIcon = ViewBindings.findChildViewById(rootView, id);
      if (experienceIcon == null) {
        break missingId;
      }

      id = R.id.experience_title_tv;
      TextView experienceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (experienceTitleText == null) {
        break missingId;
      }

      id = R.id.from_tv;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.inf_title_tv;
      TextView infoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleText == null) {
        break missingId;
      }

      id = R.id.information_container_rl;
      RelativeLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.location_container_rl;
      RelativeLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.location_iv;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_title_tv;
      TextView locationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleText == null) {
        break missingId;
      }

      id = R.id.organization_container_rl;
      RelativeLayout organizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (organizationContainer == null) {
        break missingId;
      }

      id = R.id.organization_error_tv;
      TextView organizationErrorText = ViewBindings.findChildViewById(rootView, id);
      if (organizationErrorText == null) {
        break missingId;
      }

      id = R.id.organization_icon_iv;
      ImageView organizationIcon = ViewBindings.findChildViewById(rootView, id);
      if (organizationIcon == null) {
        break missingId;
      }

      id = R.id.organization_name_tv;
      TextView organizationNameText = ViewBindings.findChildViewById(rootView, id);
      if (organizationNameText == null) {
        break missingId;
      }

      id = R.id.start_date_container_fl;
      FrameLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.start_date_error_tv;
      TextView startDateErrorText = ViewBindings.findChildViewById(rootView, id);
      if (startDateErrorText == null) {
        break missingId;
      }

      id = R.id.start_date_tv;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.title_container_rl;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_error_tv;
      TextView titleErrorText = ViewBindings.findChildViewById(rootView, id);
      if (titleErrorText == null) {
        break missingId;
      }

      id = R.id.title_iv;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.to_tv;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      id = R.id.user_inf_et;
      // The only EditText in this binding. The binding exposes it but neither reads nor checks its
      // content.
      EditText userInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (userInfoEdit == null) {
        break missingId;
      }

      id = R.id.user_inf_iv;
      ImageView userInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (userInfoIcon == null) {
        break missingId;
      }

      id = R.id.user_location_tv;
      TextView userLocationText = ViewBindings.findChildViewById(rootView, id);
      if (userLocationText == null) {
        break missingId;
      }

      id = R.id.user_title_tv;
      TextView userTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userTitleText == null) {
        break missingId;
      }

      id = R.id.work_date_iv;
      ImageView workDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (workDateIcon == null) {
        break missingId;
      }

      id = R.id.work_date_picker_dpv;
      // The last lookup. Once it passes, every constructor argument except the root is known to be
      // non-null.
      CustomDatePicker workDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (workDatePicker == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has succeeded. A root that is not a
      // NestedScrollView therefore surfaces as ClassCastException only when all children are
      // present.
      return new AddExperienceBinding((NestedScrollView) rootView, clearText, currentWorkSwitch,
          currentWorkText, dateContainer, datePickerContainer, deleteText, doneText,
          endDateContainer, endDateErrorText, endDateText, errorsContainer, experienceContainer,
          experienceIcon, experienceTitleText, fromText, infoTitleText, informationContainer,
          locationContainer, locationIcon, locationTitleText, organizationContainer,
          organizationErrorText, organizationIcon, organizationNameText, startDateContainer,
          startDateErrorText, startDateText, titleContainer, titleErrorText, titleIcon, titleText,
          toText, userInfoEdit, userInfoIcon, userLocationText, userTitleText, workDateIcon,
          workDatePicker);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
