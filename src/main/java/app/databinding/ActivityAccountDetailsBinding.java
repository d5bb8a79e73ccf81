/*
 * Binds the views of the activity_account_details layout into one object of typed, non-null
 * fields. inflate builds the layout's view tree from a LayoutInflater and hands its root to bind.
 * bind looks up each required child by resource ID, wraps the title_not_approved_fl subtree in its
 * own FrameBinding2, and passes the results to the private constructor. A caller may also call
 * bind directly on a tree it inflated itself. Every lookup must succeed before the constructor
 * runs, so a missing ID aborts construction with an exception that names that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

/**
 * Holds references to views found once at bind time, so callers read fields instead of repeating
 * lookups. Implementing ViewBinding lets generic code reach the root through getRoot.
 */
public final class ActivityAccountDetailsBinding implements ViewBinding {
  /**
   * The top of the inflated tree: whatever view bind received, cast to ScrollView. getRoot is its
   * only reader.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout companyContainerLl;

  @NonNull
  public final ImageView companyIv;

  @NonNull
  public final TextView companyTv;

  @NonNull
  public final RelativeLayout degreeContainerLl;

  @NonNull
  public final ImageView degreeIv;

  @NonNull
  public final TextView degreeNameTv;

  @NonNull
  public final TextView degreeTv;

  @NonNull
  public final TextView divisionTv;

  @NonNull
  public final ImageView doctorateTypeIv;

  @NonNull
  public final TextView doctorateTypeNameTv;

  @NonNull
  public final RelativeLayout doctorateTypeRl;

  @NonNull
  public final TextView doctorateTypeTv;

  @NonNull
  public final LinearLayout editBackgroundImageLl;

  @NonNull
  public final ImageView futureMeIv;

  @NonNull
  public final TextView futureMeTv;

  @NonNull
  public final ImageView graduationDateIv;

  @NonNull
  public final TextView graduationDateNameTv;

  @NonNull
  public final RelativeLayout graduationDateRl;

  @NonNull
  public final TextView graduationDateTv;

  @NonNull
  public final TextView industryTv;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final ImageView nameIv;

  @NonNull
  public final TextView nameTv;

  /**
   * ProfileAvatarView is an app view class. findChildViewById returns it already typed, so a
   * layout element of another class under this ID fails with a ClassCastException at the
   * assignment in bind, not with the missing-ID exception.
   */
  @NonNull
  public final ProfileAvatarView profileMainAvatarPav;

  @NonNull
  public final ImageView selectImageIv;

  @NonNull
  public final AppCompatButton subjectMatter1AddBtn;

  @NonNull
  public final ImageView subjectMatter1Iv;

  @NonNull
  public final RelativeLayout subjectMatter1Ll;

  @NonNull
  public final TextView subjectMatter1NameTv;

  @NonNull
  public final TextView subjectMatter1Tv;

  @NonNull
  public final AppCompatButton subjectMatter2AddBtn;

  @NonNull
  public final ImageView subjectMatter2Iv;

  @NonNull
  public final RelativeLayout subjectMatter2Ll;

  @NonNull
  public final TextView subjectMatter2NameTv;

  @NonNull
  public final TextView subjectMatter2Tv;

  @NonNull
  public final ImageView titleIv;

  /**
   * Unlike the other fields, this is not a View but a nested FrameBinding2 built from the view
   * with ID title_not_approved_fl. That view and its children are reached through this object
   * rather than through a direct View reference.
   */
  @NonNull
  public final FrameBinding2 titleNotApprovedFl;

  @NonNull
  public final TextView titleTv;

  /**
   * The only EditText among the fields. Reading its text gives whatever it holds at the time of
   * the read, not a value captured at bind time.
   */
  @NonNull
  public final EditText userAboutMeEt;

  @NonNull
  public final ImageView userBackgroundIv;

  @NonNull
  public final TextView userCompanyNameTv;

  @NonNull
  public final RelativeLayout userDivisionContainerRl;

  @NonNull
  public final ImageView userDivisionIv;

  @NonNull
  public final TextView userDivisionNameTv;

  @NonNull
  public final RelativeLayout userIndustryContainerRl;

  @NonNull
  public final ImageView userIndustryIv;

  @NonNull
  public final TextView userIndustryNameTv;

  @NonNull
  public final RelativeLayout userLocationContainerRl;

  @NonNull
  public final TextView userLocationTv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final RelativeLayout userTitleContainerRl;

  @NonNull
  public final TextView userTitleTv;

  /**
   * Private, so bind is the only way an instance is made. It stores its arguments in the order
   * bind passes them. Many neighbouring parameters share a type (runs of TextView and ImageView),
   * so swapping two positions here or in bind still compiles but binds the wrong view to a field.
   */
  private ActivityAccountDetailsBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout companyContainerLl, @NonNull ImageView companyIv,
      @NonNull TextView companyTv, @NonNull RelativeLayout degreeContainerLl,
      @NonNull ImageView degreeIv, @NonNull TextView degreeNameTv, @NonNull TextView degreeTv,
      @NonNull TextView divisionTv, @NonNull ImageView doctorateTypeIv,
      @NonNull TextView doctorateTypeNameTv, @NonNull RelativeLayout doctorateTypeRl,
      @NonNull TextView doctorateTypeTv, @NonNull LinearLayout editBackgroundImageLl,
      @NonNull ImageView futureMeIv, @NonNull TextView futureMeTv,
      @NonNull ImageView graduationDateIv, @NonNull TextView graduationDateNameTv,
      @NonNull RelativeLayout graduationDateRl, @NonNull TextView graduationDateTv,
      @NonNull TextView industryTv, @NonNull ImageView locationIv, @NonNull TextView locationTv,
      @NonNull ImageView nameIv, @NonNull TextView nameTv,
      @NonNull ProfileAvatarView profileMainAvatarPav, @NonNull ImageView selectImageIv,
      @NonNull AppCompatButton subjectMatter1AddBtn, @NonNull ImageView subjectMatter1Iv,
      @NonNull RelativeLayout subjectMatter1Ll, @NonNull TextView subjectMatter1NameTv,
      @NonNull TextView subjectMatter1Tv, @NonNull AppCompatButton subjectMatter2AddBtn,
      @NonNull ImageView subjectMatter2Iv, @NonNull RelativeLayout subjectMatter2Ll,
      @NonNull TextView subjectMatter2NameTv, @NonNull TextView subjectMatter2Tv,
      @NonNull ImageView titleIv, @NonNull FrameBinding2 titleNotApprovedFl,
      @NonNull TextView titleTv, @NonNull EditText userAboutMeEt,
      @NonNull ImageView userBackgroundIv, @NonNull TextView userCompanyNameTv,
      @NonNull RelativeLayout userDivisionContainerRl, @NonNull ImageView userDivisionIv,
      @NonNull TextView userDivisionNameTv, @NonNull RelativeLayout userIndustryContainerRl,
      @NonNull ImageView userIndustryIv, @NonNull TextView userIndustryNameTv,
      @NonNull RelativeLayout userLocationContainerRl, @NonNull TextView userLocationTv,
      @NonNull TextView userNameTv, @NonNull RelativeLayout userTitleContainerRl,
      @NonNull TextView userTitleTv) {
    // Every field is final and set once here, so a binding never switches to a different view
    // later. A view removed from the tree afterwards stays referenced by its field.
    this.rootView = rootView;
    this.companyContainerLl = companyContainerLl;
    this.companyIv = companyIv;
    this.companyTv = companyTv;
    this.degreeContainerLl = degreeContainerLl;
    this.degreeIv = degreeIv;
    this.degreeNameTv = degreeNameTv;
    this.degreeTv = degreeTv;
    this.divisionTv = divisionTv;
    this.doctorateTypeIv = doctorateTypeIv;
    this.doctorateTypeNameTv = doctorateTypeNameTv;
    this.doctorateTypeRl = doctorateTypeRl;
    this.doctorateTypeTv = doctorateTypeTv;
    this.editBackgroundImageLl = editBackgroundImageLl;
    this.futureMeIv = futureMeIv;
    this.futureMeTv = futureMeTv;
    this.graduationDateIv = graduationDateIv;
    this.graduationDateNameTv = graduationDateNameTv;
    this.graduationDateRl = graduationDateRl;
    this.graduationDateTv = graduationDateTv;
    this.industryTv = industryTv;
    this.locationIv = locationIv;
    this.locationTv = locationTv;
    this.nameIv = nameIv;
    this.nameTv = nameTv;
    this.profileMainAvatarPav = profileMainAvatarPav;
    this.selectImageIv = selectImageIv;
    this.subjectMatter1AddBtn = subjectMatter1AddBtn;
    this.subjectMatter1Iv = subjectMatter1Iv;
    this.subjectMatter1Ll = subjectMatter1Ll;
    this.subjectMatter1NameTv = subjectMatter1NameTv;
    this.subjectMatter1Tv = subjectMatter1Tv;
    this.subjectMatter2AddBtn = subjectMatter2AddBtn;
    this.subjectMatter2Iv = subjectMatter2Iv;
    this.subjectMatter2Ll = subjectMatter2Ll;
    this.subjectMatter2NameTv = subjectMatter2NameTv;
    this.subjectMatter2Tv = subjectMatter2Tv;
    this.titleIv = titleIv;
    this.titleNotApprovedFl = titleNotApprovedFl;
    this.titleTv = titleTv;
    this.userAboutMeEt = userAboutMeEt;
    this.userBackgroundIv = userBackgroundIv;
    this.userCompanyNameTv = userCompanyNameTv;
    this.userDivisionContainerRl = userDivisionContainerRl;
    this.userDivisionIv = userDivisionIv;
    this.userDivisionNameTv = userDivisionNameTv;
    this.userIndustryContainerRl = userIndustryContainerRl;
    this.userIndustryIv = userIndustryIv;
    this.userIndustryNameTv = userIndustryNameTv;
    this.userLocationContainerRl = userLocationContainerRl;
    this.userLocationTv = userLocationTv;
    this.userNameTv = userNameTv;
    this.userTitleContainerRl = userTitleContainerRl;
    this.userTitleTv = userTitleTv;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without a
   * cast. It returns the same object that was passed to bind, for example the view to hand to
   * setContentView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root with no parent. Passing a null parent leaves the inflater nothing to build
   * layout params from, so the root's own layout_ attributes are not turned into LayoutParams at
   * this point.
   */
  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, the parent supplies layout params for the root even if attachToParent is false.
   * Setting attachToParent to true requires a non-null parent, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false regardless of attachToParent, so the inflater returns the layout's own root.
    // With true, inflate would return the parent instead, bind would search the wrong tree, and
    // bind would cast the parent to ScrollView.
    View root = inflater.inflate(R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same attached result while root still points at
      // the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ScrollView that contains every listed ID, whether the tree
   * came from inflate or was inflated elsewhere. Lookups run in field order, and the first missing
   * ID stops the rest.
   */
  @NonNull
  public static ActivityAccountDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, which the exception message then names.
    int id;
    // Each failed check runs break missingId, which jumps past the return to the throw below, so
    // only a run where every check passes reaches the constructor. Example: if company_iv is
    // absent, id stays at R.id.company_iv, the later lookups never run, and the message names
    // company_iv.
    missingId: {
      id = R.id.company_container_ll;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID. An ID placed on the root view itself is not matched.
      RelativeLayout companyContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (companyContainerLl == null) {
        break missingId;
      }

      id = R.id.company_iv;
      ImageView companyIv = ViewBindings.findChildViewById(rootView, id);
      if (companyIv == null) {
        break missingId;
      }

      id = R.id.company_tv;
      TextView companyTv = ViewBindings.findChildViewById(rootView, id);
      if (companyTv == null) {
        break missingId;
      }

      id = R.id.degree_container_ll;
      RelativeLayout degreeContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (degreeContainerLl == null) {
        break missingId;
      }

      id = R.id.degree_iv;
      ImageView degreeIv = ViewBindings.findChildViewById(rootView, id);
      if (degreeIv == null) {
        break missingId;
      }

      id = R.id.degree_name_tv;
      TextView degreeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (degreeNameTv == null) {
        break missingId;
      }

      id = R.id.degree_tv;
      TextView degreeTv = ViewBindings.findChildViewById(rootView, id);
      if (degreeTv == null) {
        break missingId;
      }

      id = R.id.division_tv;
      TextView divisionTv = ViewBindings.findChildViewById(rootView, id);
      if (divisionTv == null) {
        break missingId;
      }

      id = R.id.doctorate_type_iv;
      ImageView doctorateTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (doctorateTypeIv == null) {
        break missingId;
      }

      id = R.id.doctorate_type_name_tv;
      TextView doctorateTypeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (doctorateTypeNameTv == null) {
        break missingId;
      }

      id = R.id.doctorate_type_rl;
      RelativeLayout doctorateTypeRl = ViewBindings.findChildViewById(rootView, id);
      if (doctorateTypeRl == null) {
        break missingId;
      }

      id = R.id.doctorate_type_tv;
      TextView doctorateTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (doctorateTypeTv == null) {
        break missingId;
      }

      id = R.id.edit_background_image_ll;
      LinearLayout editBackgroundImageLl = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundImageLl == null) {
        break missingId;
      }

      id = R.id.future_me_iv;
      ImageView futureMeIv = ViewBindings.findChildViewById(rootView, id);
      if (futureMeIv == null) {
        break missingId;
      }

      id = R.id.future_me_tv;
      TextView futureMeTv = ViewBindings.findChildViewById(rootView, id);
      if (futureMeTv == null) {
        break missingId;
      }

      id = R.id.graduation_date_iv;
      ImageView graduationDateIv = ViewBindings.findChildViewById(rootView, id);
      if (graduationDateIv == null) {
        break missingId;
      }

      id = R.id.graduation_date_name_tv;
      TextView graduationDateNameTv = ViewBindings.findChildViewById(rootView, id);
      if (graduationDateNameTv == null) {
        break missingId;
      }

      id = R.id.graduation_date_rl;
      RelativeLayout graduationDateRl = ViewBindings.findChildViewById(rootView, id);
      if (graduationDateRl == null) {
        break missingId;
      }

      id = R.id.graduation_date_tv;
      TextView graduationDateTv = ViewBindings.findChildViewById(rootView, id);
      if (graduationDateTv == null) {
        break missingId;
      }

      id = R.id.industry_tv;
      TextView industryTv = ViewBindings.findChildViewById(rootView, id);
      if (industryTv == null) {
        break missingId;
      }

      id = R.id.location_iv;
      ImageView locationIv = ViewBindings.findChildViewById(rootView, id);
      if (locationIv == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.name_iv;
      ImageView nameIv = ViewBindings.findChildViewById(rootView, id);
      if (nameIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.profile_main_avatar_pav;
      ProfileAvatarView profileMainAvatarPav = ViewBindings.findChildViewById(rootView, id);
      if (profileMainAvatarPav == null) {
        break missingId;
      }

      id = R.id.select_image_iv;
      ImageView selectImageIv = ViewBindings.findChildViewById(rootView, id);
      if (selectImageIv == null) {
        break missingId;
      }

      id = R.id.subject_matter_1_add_btn;
      AppCompatButton subjectMatter1AddBtn = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter1AddBtn == null) {
        break missingId;
      }

      id = R.id.subject_matter_1_iv;
      ImageView subjectMatter1Iv = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter1Iv == null) {
        break missingId;
      }

      id = R.id.subject_matter_1_ll;
      RelativeLayout subjectMatter1Ll = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter1Ll == null) {
        break missingId;
      }

      id = R.id.subject_matter_1_name_tv;
      TextView subjectMatter1NameTv = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter1NameTv == null) {
        break missingId;
      }

      id = R.id.subject_matter_1_tv;
      TextView subjectMatter1Tv = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter1Tv == null) {
        break missingId;
      }

      id = R.id.subject_matter_2_add_btn;
      AppCompatButton subjectMatter2AddBtn = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter2AddBtn == null) {
        break missingId;
      }

      id = R.id.subject_matter_2_iv;
      ImageView subjectMatter2Iv = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter2Iv == null) {
        break missingId;
      }

      id = R.id.subject_matter_2_ll;
      RelativeLayout subjectMatter2Ll = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter2Ll == null) {
        break missingId;
      }

      id = R.id.subject_matter_2_name_tv;
      TextView subjectMatter2NameTv = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter2NameTv == null) {
        break missingId;
      }

      id = R.id.subject_matter_2_tv;
      TextView subjectMatter2Tv = ViewBindings.findChildViewById(rootView, id);
      if (subjectMatter2Tv == null) {
        break missingId;
      }

      id = R.id.title_iv;
      ImageView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      id = R.id.title_not_approved_fl;
      // Fetched as a plain View because it is only handed on to FrameBinding2, not stored
      // directly. It is null-checked like the others first, so a missing title_not_approved_fl
      // still produces the missing-ID message.
      View titleNotApprovedFl = ViewBindings.findChildViewById(rootView, id);
      if (titleNotApprovedFl == null) {
        break missingId;
      }
      // FrameBinding2.bind works inside this subtree and runs before title_tv and the later IDs
      // are checked. Any exception it raises therefore surfaces first, even if a later ID is also
      // missing.
      FrameBinding2 binding_titleNotApprovedFl = FrameBinding2.bind(titleNotApprovedFl);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.user_about_me_et;
      EditText userAboutMeEt = ViewBindings.findChildViewById(rootView, id);
      if (userAboutMeEt == null) {
        break missingId;
      }

      id = R.id.user_background_iv;
      ImageView userBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (userBackgroundIv == null) {
        break missingId;
      }

      id = R.id.user_company_name_tv;
      TextView userCompanyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userCompanyNameTv == null) {
        break missingId;
      }

      id = R.id.user_division_container_rl;
      RelativeLayout userDivisionContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (userDivisionContainerRl == null) {
        break missingId;
      }

      id = R.id.user_division_iv;
      ImageView userDivisionIv = ViewBindings.findChildViewById(rootView, id);
      if (userDivisionIv == null) {
        break missingId;
      }

      id = R.id.user_division_name_tv;
      TextView userDivisionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userDivisionNameTv == null) {
        break missingId;
      }

      id = R.id.user_industry_container_rl;
      RelativeLayout userIndustryContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (userIndustryContainerRl == null) {
        break missingId;
      }

      id = R.id.user_industry_iv;
      ImageView userIndustryIv = ViewBindings.findChildViewById(rootView, id);
      if (userIndustryIv == null) {
        break missingId;
      }

      id = R.id.user_industry_name_tv;
      TextView userIndustryNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userIndustryNameTv == null) {
        break missingId;
      }

      id = R.id.user_location_container_rl;
      RelativeLayout userLocationContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (userLocationContainerRl == null) {
        break missingId;
      }

      id = R.id.user_location_tv;
      TextView userLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (userLocationTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_title_container_rl;
      RelativeLayout userTitleContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (userTitleContainerRl == null) {
        break missingId;
      }

      id = R.id.user_title_tv;
      TextView userTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (userTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Calling bind on a root of another
      // class throws ClassCastException here, and only after every lookup has passed. The
      // arguments follow the constructor's parameter order exactly.
      return new ActivityAccountDetailsBinding((ScrollView) rootView, companyContainerLl,
          companyIv, companyTv, degreeContainerLl, degreeIv, degreeNameTv, degreeTv, divisionTv,
          doctorateTypeIv, doctorateTypeNameTv, doctorateTypeRl, doctorateTypeTv,
          editBackgroundImageLl, futureMeIv, futureMeTv, graduationDateIv, graduationDateNameTv,
          graduationDateRl, graduationDateTv, industryTv, locationIv, locationTv, nameIv, nameTv,
          profileMainAvatarPav, selectImageIv, subjectMatter1AddBtn, subjectMatter1Iv,
          subjectMatter1Ll, subjectMatter1NameTv, subjectMatter1Tv, subjectMatter2AddBtn,
          subjectMatter2Iv, subjectMatter2Ll, subjectMatter2NameTv, subjectMatter2Tv, titleIv,
          binding_titleNotApprovedFl, titleTv, userAboutMeEt, userBackgroundIv, userCompanyNameTv,
          userDivisionContainerRl, userDivisionIv, userDivisionNameTv, userIndustryContainerRl,
          userIndustryIv, userIndustryNameTv, userLocationContainerRl, userLocationTv, userNameTv,
          userTitleContainerRl, userTitleTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message shows the readable ID name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, in line with the @NonNull return type, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
