/*
 * Binds the add-education screen's layout to typed, final references so callers can reach its
 * views without repeated lookups. Both inflate overloads end in bind, and a caller may also pass
 * an already inflated root straight to bind. bind looks up thirty-three child views by id in a
 * fixed order, stops at the first one that is absent, and throws with that view's resource name.
 * Only when all of them are found does it call the private constructor. The resulting object holds
 * nothing but view references and keeps no other state.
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
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomDatePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddEducationBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed only through getRoot; it is the same object
     * bind received, cast to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;
    /**
     * Every public field from here on is final and set once by the constructor to a descendant of
     * rootView. bind refuses to build the object if any of them is missing, so callers need no
     * null check on these fields.
     */
    @NonNull
    public final TextView clearTv;
    @NonNull
    public final RelativeLayout dateContainerRl;
    @NonNull
    public final TextView dateErrorTv;
    @NonNull
    public final LinearLayout datePickerContainerRl;
    @NonNull
    public final RelativeLayout degreeContainerRl;
    @NonNull
    public final ImageView degreeIv;
    @NonNull
    public final TextView degreeTv;
    @NonNull
    public final TextView deleteTv;
    @NonNull
    public final TextView doneTv;
    /**
     * Typed as the app's CustomDatePicker, so the view carrying education_date_picker_dpv must be
     * that class or a subclass.
     */
    @NonNull
    public final CustomDatePicker educationDatePickerDpv;
    @NonNull
    public final TextView educationErrorTv;
    @NonNull
    public final FrameLayout endDateContainerFl;
    @NonNull
    public final TextView endDateTv;
    @NonNull
    public final RelativeLayout fieldContainerRl;
    @NonNull
    public final ImageView fieldIv;
    @NonNull
    public final TextView fieldTitleTv;
    @NonNull
    public final TextView fromTv;
    @NonNull
    public final RelativeLayout informationContainerRl;
    @NonNull
    public final RelativeLayout mainContainerRl;
    @NonNull
    public final RelativeLayout schoolContainerRl;
    @NonNull
    public final EditText schoolDescriptionEt;
    @NonNull
    public final ImageView schoolDescriptionIv;
    @NonNull
    public final TextView schoolDescriptionTv;
    @NonNull
    public final ImageView schoolIconIv;
    @NonNull
    public final ImageView schoolIv;
    @NonNull
    public final TextView schoolNameTv;
    @NonNull
    public final TextView schoolTitleTv;
    @NonNull
    public final FrameLayout startDateContainerFl;
    @NonNull
    public final TextView startDateTv;
    @NonNull
    public final TextView toTv;
    @NonNull
    public final TextView userDegreeTv;
    @NonNull
    public final TextView userFieldTv;
    @NonNull
    public final ImageView workDateIv;

    /**
     * Private, so bind is the only way to get an instance, and the non-null promise on every field
     * rests on bind's checks. Arguments are matched purely by position, and many neighbours share
     * a type, so swapping two TextView arguments in the call from bind would still compile while
     * wiring the wrong views.
     */
    private AddEducationBinding(@NonNull NestedScrollView rootView, @NonNull TextView clearTv, @NonNull RelativeLayout dateContainerRl, @NonNull TextView dateErrorTv, @NonNull LinearLayout datePickerContainerRl, @NonNull RelativeLayout degreeContainerRl, @NonNull ImageView degreeIv, @NonNull TextView degreeTv, @NonNull TextView deleteTv, @NonNull TextView doneTv, @NonNull CustomDatePicker educationDatePickerDpv, @NonNull TextView educationErrorTv, @NonNull FrameLayout endDateContainerFl, @NonNull TextView endDateTv, @NonNull RelativeLayout fieldContainerRl, @NonNull ImageView fieldIv, @NonNull TextView fieldTitleTv, @NonNull TextView fromTv, @NonNull RelativeLayout informationContainerRl, @NonNull RelativeLayout mainContainerRl, @NonNull RelativeLayout schoolContainerRl, @NonNull EditText schoolDescriptionEt, @NonNull ImageView schoolDescriptionIv, @NonNull TextView schoolDescriptionTv, @NonNull ImageView schoolIconIv, @NonNull ImageView schoolIv, @NonNull TextView schoolNameTv, @NonNull TextView schoolTitleTv, @NonNull FrameLayout startDateContainerFl, @NonNull TextView startDateTv, @NonNull TextView toTv, @NonNull TextView userDegreeTv, @NonNull TextView userFieldTv, @NonNull ImageView workDateIv) {
        this.rootView = rootView;
        this.clearTv = clearTv;
        this.dateContainerRl = dateContainerRl;
        this.dateErrorTv = dateErrorTv;
        this.datePickerContainerRl = datePickerContainerRl;
        this.degreeContainerRl = degreeContainerRl;
        this.degreeIv = degreeIv;
        this.degreeTv = degreeTv;
        this.deleteTv = deleteTv;
        this.doneTv = doneTv;
        this.educationDatePickerDpv = educationDatePickerDpv;
        this.educationErrorTv = educationErrorTv;
        this.endDateContainerFl = endDateContainerFl;
        this.endDateTv = endDateTv;
        this.fieldContainerRl = fieldContainerRl;
        this.fieldIv = fieldIv;
        this.fieldTitleTv = fieldTitleTv;
        this.fromTv = fromTv;
        this.informationContainerRl = informationContainerRl;
        this.mainContainerRl = mainContainerRl;
        this.schoolContainerRl = schoolContainerRl;
        this.schoolDescriptionEt = schoolDescriptionEt;
        this.schoolDescriptionIv = schoolDescriptionIv;
        this.schoolDescriptionTv = schoolDescriptionTv;
        this.schoolIconIv = schoolIconIv;
        this.schoolIv = schoolIv;
        this.schoolNameTv = schoolNameTv;
        this.schoolTitleTv = schoolTitleTv;
        this.startDateContainerFl = startDateContainerFl;
        this.startDateTv = startDateTv;
        this.toTv = toTv;
        this.userDegreeTv = userDegreeTv;
        this.userFieldTv = userFieldTv;
        this.workDateIv = workDateIv;
    }

    /**
     * Satisfies ViewBinding with the narrower NestedScrollView return type, so callers need no
     * cast to reach scroll behaviour.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent: no container LayoutParams are applied and nothing
     * is attached, so the caller must place getRoot() somewhere itself.
     */
    @NonNull
    public static AddEducationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddEducationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is what bind needs. parent is still passed so its LayoutParams are generated for the new
        // view.
        View root = inflater.inflate(R.layout.activity_add_education, parent, false);
        // Attaching is done by hand after inflation, so the same root can be both added to parent
        // and bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds every required id. The root itself must be a
     * NestedScrollView, or the final cast throws ClassCastException.
     */
    @NonNull
    public static AddEducationBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A labelled block used as a single failure exit: each null lookup breaks out past the
        // return, leaving id at the resource that was not found, and the code after the block
        // turns it into an exception.
        missingId: {
            // Lookups run in the same order as the fields, so only the first absent id is reported
            // and the ones after it are never checked.
            id = R.id.clear_tv;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no view has this id.
            TextView clearTv = ViewBindings.findChildViewById(rootView, id);
            if (clearTv == null) {
                break missingId;
            }

            id = R.id.date_container_rl;
            RelativeLayout dateContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (dateContainerRl == null) {
                break missingId;
            }

            // Example: if the layout has clear_tv and date_container_rl but lacks date_error_tv,
            // the first two lookups succeed, id is left as R.id.date_error_tv, and the thrown
            // message ends with the name in package:id/date_error_tv form.
            id = R.id.date_error_tv;
            TextView dateErrorTv = ViewBindings.findChildViewById(rootView, id);
            if (dateErrorTv == null) {
                break missingId;
            }

            id = R.id.date_picker_container_rl;
            LinearLayout datePickerContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (datePickerContainerRl == null) {
                break missingId;
            }

            id = R.id.degree_container_rl;
            RelativeLayout degreeContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (degreeContainerRl == null) {
                break missingId;
            }

            id = R.id.degree_iv;
            ImageView degreeIv = ViewBindings.findChildViewById(rootView, id);
            if (degreeIv == null) {
                break missingId;
            }

            id = R.id.degree_tv;
            TextView degreeTv = ViewBindings.findChildViewById(rootView, id);
            if (degreeTv == null) {
                break missingId;
            }

            id = R.id.delete_tv;
            TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
            if (deleteTv == null) {
                break missingId;
            }

            id = R.id.done_tv;
            TextView doneTv = ViewBindings.findChildViewById(rootView, id);
            if (doneTv == null) {
                break missingId;
            }

            // If a view with this id exists but is not a CustomDatePicker, the generic result is
            // cast at this assignment and a ClassCastException is thrown instead of the
            // missing-view error.
            id = R.id.education_date_picker_dpv;
            CustomDatePicker educationDatePickerDpv = ViewBindings.findChildViewById(rootView, id);
            if (educationDatePickerDpv == null) {
                break missingId;
            }

            id = R.id.education_error_tv;
            TextView educationErrorTv = ViewBindings.findChildViewById(rootView, id);
            if (educationErrorTv == null) {
                break missingId;
            }

            id = R.id.end_date_container_fl;
            FrameLayout endDateContainerFl = ViewBindings.findChildViewById(rootView, id);
            if (endDateContainerFl == null) {
                break missingId;
            }

            id = R.id.end_date_tv;
            TextView endDateTv = ViewBindings.findChildViewById(rootView, id);
            if (endDateTv == null) {
                break missingId;
            }

            id = R.id.field_container_rl;
            RelativeLayout fieldContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (fieldContainerRl == null) {
                break missingId;
            }

            id = R.id.field_iv;
            ImageView fieldIv = ViewBindings.findChildViewById(rootView, id);
            if (fieldIv == null) {
                break missingId;
            }

            id = R.id.field_title_tv;
            TextView fieldTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (fieldTitleTv == null) {
                break missingId;
            }

            id = R.id.from_tv;
            TextView fromTv = ViewBindings.findChildViewById(rootView, id);
            if (fromTv == null) {
                break missingId;
            }

            id = R.id.information_container_rl;
            RelativeLayout informationContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (informationContainerRl == null) {
                break missingId;
            }

            id = R.id.main_container_rl;
            RelativeLayout mainContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (mainContainerRl == null) {
                break missingId;
            }

            id = R.id.school_container_rl;
            RelativeLayout schoolContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (schoolContainerRl == null) {
                break missingId;
            }

            id = R.id.school_description_et;
            EditText schoolDescriptionEt = ViewBindings.findChildViewById(rootView, id);
            if (schoolDescriptionEt == null) {
                break missingId;
            }

            id = R.id.school_description_iv;
            ImageView schoolDescriptionIv = ViewBindings.findChildViewById(rootView, id);
            if (schoolDescriptionIv == null) {
                break missingId;
            }

            id = R.id.school_description_tv;
            TextView schoolDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (schoolDescriptionTv == null) {
                break missingId;
            }

            id = R.id.school_icon_iv;
            ImageView schoolIconIv = ViewBindings.findChildViewById(rootView, id);
            if (schoolIconIv == null) {
                break missingId;
            }

            id = R.id.school_iv;
            ImageView schoolIv = ViewBindings.findChildViewById(rootView, id);
            if (schoolIv == null) {
                break missingId;
            }

            id = R.id.school_name_tv;
            TextView schoolNameTv = ViewBindings.findChildViewById(rootView, id);
            if (schoolNameTv == null) {
                break missingId;
            }

            id = R.id.school_title_tv;
            TextView schoolTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (schoolTitleTv == null) {
                break missingId;
            }

            id = R.id.start_date_container_fl;
            FrameLayout startDateContainerFl = ViewBindings.findChildViewById(rootView, id);
            if (startDateContainerFl == null) {
                break missingId;
            }

            id = R.id.start_date_tv;
            TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
            if (startDateTv == null) {
                break missingId;
            }

            id = R.id.to_tv;
            TextView toTv = ViewBindings.findChildViewById(rootView, id);
            if (toTv == null) {
                break missingId;
            }

            id = R.id.user_degree_tv;
            TextView userDegreeTv = ViewBindings.findChildViewById(rootView, id);
            if (userDegreeTv == null) {
                break missingId;
            }

            id = R.id.user_field_tv;
            TextView userFieldTv = ViewBindings.findChildViewById(rootView, id);
            if (userFieldTv == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all thirty-three views were
            // found.
            id = R.id.work_date_iv;
            ImageView workDateIv = ViewBindings.findChildViewById(rootView, id);
            if (workDateIv == null) {
                break missingId;
            }

            // rootView is cast only after every lookup succeeds, so a missing child is reported
            // before a wrong root type would be.
            return new AddEducationBinding((NestedScrollView) rootView, clearTv, dateContainerRl,
                    dateErrorTv, datePickerContainerRl, degreeContainerRl, degreeIv, degreeTv,
                    deleteTv, doneTv, educationDatePickerDpv, educationErrorTv, endDateContainerFl,
                    endDateTv, fieldContainerRl, fieldIv, fieldTitleTv, fromTv, informationContainerRl,
                    mainContainerRl, schoolContainerRl, schoolDescriptionEt, schoolDescriptionIv,
                    schoolDescriptionTv, schoolIconIv, schoolIv, schoolNameTv, schoolTitleTv,
                    startDateContainerFl, startDateTv, toTv, userDegreeTv, userFieldTv, workDateIv);
        }
        // getResourceName turns the numeric id into a readable package:type/name string, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so code that expects a missing view must catch that
        // type. No partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
