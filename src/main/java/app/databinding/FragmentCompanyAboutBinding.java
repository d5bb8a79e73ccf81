/*
 * Binds the company "about" layout and gives typed access to its detail rows under a
 * NestedScrollView root. inflate builds the layout and forwards the root to bind. bind then looks
 * up fifteen child views by id, checks each for null, and builds the binding only when all of them
 * are present. If any lookup fails, the labelled block is left early and the id still held in the
 * local variable names the missing view in a NullPointerException. Field values never change after
 * construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.vallevia.fishbowl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCompanyAboutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It is the NestedScrollView that bind casts from the
   * view it receives.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Details come in pairs: a LinearLayout container field, such as companySizeContainer, and the
   * TextView with its value, such as companySizeText. companyDetailsContainer is the one container
   * with no matching text field.
   */
  @NonNull
  public final LinearLayout aboutUsContainer;

  @NonNull
  public final TextView aboutUsText;

  @NonNull
  public final LinearLayout companyDetailsContainer;

  @NonNull
  public final TextView companyHeadquartersText;

  @NonNull
  public final LinearLayout companySizeContainer;

  @NonNull
  public final TextView companySizeText;

  @NonNull
  public final TextView companySpecialtiesText;

  @NonNull
  public final LinearLayout companyTypeContainer;

  @NonNull
  public final TextView companyTypeText;

  @NonNull
  public final TextView companyWebsiteText;

  @NonNull
  public final TextView companyYearFoundedText;

  @NonNull
  public final LinearLayout headquartersContainer;

  @NonNull
  public final LinearLayout specialitiesContainer;

  @NonNull
  public final LinearLayout websiteContainer;

  @NonNull
  public final LinearLayout yearFoundedContainer;

  private FragmentCompanyAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout aboutUsContainer, @NonNull TextView aboutUsText,
      @NonNull LinearLayout companyDetailsContainer, @NonNull TextView companyHeadquartersText,
      @NonNull LinearLayout companySizeContainer, @NonNull TextView companySizeText,
      @NonNull TextView companySpecialtiesText, @NonNull LinearLayout companyTypeContainer,
      @NonNull TextView companyTypeText, @NonNull TextView companyWebsiteText,
      @NonNull TextView companyYearFoundedText, @NonNull LinearLayout headquartersContainer,
      @NonNull LinearLayout specialitiesContainer, @NonNull LinearLayout websiteContainer,
      @NonNull LinearLayout yearFoundedContainer) {
    this.rootView = rootView;
    this.aboutUsContainer = aboutUsContainer;
    this.aboutUsText = aboutUsText;
    this.companyDetailsContainer = companyDetailsContainer;
    this.companyHeadquartersText = companyHeadquartersText;
    this.companySizeContainer = companySizeContainer;
    this.companySizeText = companySizeText;
    this.companySpecialtiesText = companySpecialtiesText;
    this.companyTypeContainer = companyTypeContainer;
    this.companyTypeText = companyTypeText;
    this.companyWebsiteText = companyWebsiteText;
    this.companyYearFoundedText = companyYearFoundedText;
    this.headquartersContainer = headquartersContainer;
    this.specialitiesContainer = specialitiesContainer;
    this.websiteContainer = websiteContainer;
    this.yearFoundedContainer = yearFoundedContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the layout root rather than parent.
    // parent only provides layout params unless attachToParent asks for an explicit addView.
    View root = inflater.inflate(R.layout.fragment_company_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyAboutBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the failure path can report which view was
    // missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of resource name. That order decides which id gets
      // reported when several views are absent.
      id = R.id.about_us_container_ll;
      LinearLayout aboutUsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aboutUsContainer == null) {
        break missingId;
      }

      id = R.id.about_us_tv;
      TextView aboutUsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutUsText == null) {
        break missingId;
      }

      id = R.id.company_details_container_ll;
      LinearLayout companyDetailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (companyDetailsContainer == null) {
        break missingId;
      }

      id = R.id.company_headquarters_tv;
      TextView companyHeadquartersText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyHeadquartersText == null) {
        break missingId;
      }

      id = R.id.company_size_container_ll;
      LinearLayout companySizeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (companySizeContainer == null) {
        break missingId;
      }

      id = R.id.company_size_tv;
      TextView companySizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companySizeText == null) {
        break missingId;
      }

      id = R.id.company_specialties_tv;
      TextView companySpecialtiesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companySpecialtiesText == null) {
        break missingId;
      }

      // The id is used exactly as the layout resource declares it. Renaming it in the layout
      // requires changing this reference too.
      id = R.id.company_type__container_ll;
      LinearLayout companyTypeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (companyTypeContainer == null) {
        break missingId;
      }

      id = R.id.company_type_tv;
      TextView companyTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyTypeText == null) {
        break missingId;
      }

      id = R.id.company_website_tv;
      TextView companyWebsiteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyWebsiteText == null) {
        break missingId;
      }

      id = R.id.company_year_founded_tv;
      TextView companyYearFoundedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyYearFoundedText == null) {
        break missingId;
      }

      id = R.id.headquarters_container_ll;
      LinearLayout headquartersContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headquartersContainer == null) {
        break missingId;
      }

      id = R.id.specialities_container_ll;
      LinearLayout specialitiesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (specialitiesContainer == null) {
        break missingId;
      }

      id = R.id.website_container_ll;
      LinearLayout websiteContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (websiteContainer == null) {
        break missingId;
      }

      id = R.id.year_founded_container_ll;
      LinearLayout yearFoundedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (yearFoundedContainer == null) {
        break missingId;
      }

      // Every one of the fifteen lookups has passed its null check by this point. The root cast
      // requires the layout root to be a NestedScrollView, or a ClassCastException is thrown.
      return new FragmentCompanyAboutBinding((NestedScrollView) rootView, aboutUsContainer,
          aboutUsText, companyDetailsContainer, companyHeadquartersText, companySizeContainer,
          companySizeText, companySpecialtiesText, companyTypeContainer, companyTypeText,
          companyWebsiteText, companyYearFoundedText, headquartersContainer, specialitiesContainer,
          websiteContainer, yearFoundedContainer);
    }
    // For example, if both company_size_tv and website_container_ll were absent, the break happens
    // at company_size_tv, the sixth lookup. Only that name appears in the message, and the later
    // lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
