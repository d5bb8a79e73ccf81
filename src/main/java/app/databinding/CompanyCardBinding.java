/*
 * Ties an already-built company card view tree to typed final fields, so callers can fill in its
 * images, texts and containers without repeated id lookups. Only bind is offered, so the caller
 * supplies the root view. bind checks each required child in a fixed order and either builds the
 * holder through the private constructor or throws, naming the first child it could not find. The
 * root must be a CardView for the final cast to succeed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class CompanyCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView companyBackgroundIv;

  @NonNull
  public final TextView companyContactsTv;

  @NonNull
  public final ImageView companyCoverIv;

  @NonNull
  public final TextView companyEmployeesTv;

  @NonNull
  public final TextView companyFollowTv;

  @NonNull
  public final LinearLayout companyNameContainerLl;

  @NonNull
  public final TextView companyNameTv;

  @NonNull
  public final ImageView companyVerifiedIv;

  @NonNull
  public final LinearLayout pledgesCompanyContainerLl;

  private CompanyCardBinding(@NonNull CardView rootView, @NonNull ImageView companyBackgroundIv,
      @NonNull TextView companyContactsTv, @NonNull ImageView companyCoverIv,
      @NonNull TextView companyEmployeesTv, @NonNull TextView companyFollowTv,
      @NonNull LinearLayout companyNameContainerLl, @NonNull TextView companyNameTv,
      @NonNull ImageView companyVerifiedIv, @NonNull LinearLayout pledgesCompanyContainerLl) {
    this.rootView = rootView;
    this.companyBackgroundIv = companyBackgroundIv;
    this.companyContactsTv = companyContactsTv;
    this.companyCoverIv = companyCoverIv;
    this.companyEmployeesTv = companyEmployeesTv;
    this.companyFollowTv = companyFollowTv;
    this.companyNameContainerLl = companyNameContainerLl;
    this.companyNameTv = companyNameTv;
    this.companyVerifiedIv = companyVerifiedIv;
    this.pledgesCompanyContainerLl = pledgesCompanyContainerLl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit: a null result breaks out with id still
    // set to the failed lookup, which skips the constructor.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first in the
      // sequence is reported; if both the background image and the name text are absent, the error
      // names company_background_iv.
      id = R.id.company_background_iv;
      ImageView companyBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (companyBackgroundIv == null) {
        break missingId;
      }

      id = R.id.company_contacts_tv;
      TextView companyContactsTv = ViewBindings.findChildViewById(rootView, id);
      if (companyContactsTv == null) {
        break missingId;
      }

      id = R.id.company_cover_iv;
      ImageView companyCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (companyCoverIv == null) {
        break missingId;
      }

      id = R.id.company_employees_tv;
      TextView companyEmployeesTv = ViewBindings.findChildViewById(rootView, id);
      if (companyEmployeesTv == null) {
        break missingId;
      }

      id = R.id.company_follow_tv;
      TextView companyFollowTv = ViewBindings.findChildViewById(rootView, id);
      if (companyFollowTv == null) {
        break missingId;
      }

      id = R.id.company_name_container_ll;
      // findChildViewById returns whatever type the assignment asks for, so a view with this id
      // that is not a LinearLayout fails with ClassCastException here instead of giving null.
      LinearLayout companyNameContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (companyNameContainerLl == null) {
        break missingId;
      }

      id = R.id.company_name_tv;
      TextView companyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.company_verified_iv;
      ImageView companyVerifiedIv = ViewBindings.findChildViewById(rootView, id);
      if (companyVerifiedIv == null) {
        break missingId;
      }

      id = R.id.pledges_company_container_ll;
      LinearLayout pledgesCompanyContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (pledgesCompanyContainerLl == null) {
        break missingId;
      }

      // The CardView cast comes after all lookups, so a root of another type that still holds
      // every child passes the checks and then fails here with ClassCastException.
      return new CompanyCardBinding((CardView) rootView, companyBackgroundIv, companyContactsTv,
          companyCoverIv, companyEmployeesTv, companyFollowTv, companyNameContainerLl,
          companyNameTv, companyVerifiedIv, pledgesCompanyContainerLl);
    }
    // getResourceName turns the numeric id into a readable name, such as
    // package:id/company_follow_tv, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
