/*
 * Holds typed references to the views of a layout whose root is a LinearLayout with three text
 * views, so callers reach them without repeated id lookups. The static inflate builds the view
 * tree and hands its root to bind. bind looks up each child by id and throws, naming the first one
 * missing. Otherwise it returns a binding that keeps only these references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView;

public final class CompanyRestrictedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView claimCompanyTv;

  @NonNull
  public final TextWithLinksView descriptionLinkTv;

  @NonNull
  public final TextView descriptionTv;

  private CompanyRestrictedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView claimCompanyTv, @NonNull TextWithLinksView descriptionLinkTv,
      @NonNull TextView descriptionTv) {
    this.rootView = rootView;
    this.claimCompanyTv = claimCompanyTv;
    this.descriptionLinkTv = descriptionLinkTv;
    this.descriptionTv = descriptionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyRestrictedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; parent still supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_company_restricted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyRestrictedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order written, so when several views are missing only the first one
    // checked in this order is reported.
    missingId: {
      TextView claimCompanyTv = ViewBindings.findChildViewById(rootView, R.id.claim_your_company_rv);
      if (claimCompanyTv == null) {
        id = R.id.claim_your_company_rv;
        break missingId;
      }
      TextWithLinksView descriptionLinkTv = ViewBindings.findChildViewById(rootView, R.id.restricted_company_description_link_tv);
      if (descriptionLinkTv == null) {
        id = R.id.restricted_company_description_link_tv;
        break missingId;
      }
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, R.id.restricted_company_description_tv);
      if (descriptionTv == null) {
        id = R.id.restricted_company_description_tv;
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CompanyRestrictedBinding((LinearLayout) rootView, claimCompanyTv, descriptionLinkTv,
          descriptionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
