/*
 * Binds the company profile activity layout, whose root is a CoordinatorLayout, to twelve required
 * child views, one of which is wrapped in a nested CompanyCardBinding. The one-argument inflate
 * delegates to the three-argument form, which inflates the layout and hands the root to bind. bind
 * casts the root, looks up each child in a fixed order and only then calls the private
 * constructor. Every field is final and set once, so a binding always reflects the hierarchy it
 * was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.AnimatedSearchView;
import com.vallevia.fishbowl.ui.customviews.CustomAppBarLayout;
import com.vallevia.fishbowl.ui.customviews.TopicsLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class CompanyProfileBinding implements ViewBinding {
  /**
   * Holds the same object as coordinatorLayout; both come from the single cast of the root in
   * bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AnimatedSearchView searchView;

  @NonNull
  public final CustomAppBarLayout appBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not a view but the binding that CompanyCardBinding.bind produced from the view under
   * R.id.company_profile_header; the header's own children are reached through it.
   */
  @NonNull
  public final CompanyCardBinding header;

  @NonNull
  public final RelativeLayout headerContentLayout;

  @NonNull
  public final CollapsingToolbarLayout headerLayout;

  @NonNull
  public final ImageView checkmarkImage;

  @NonNull
  public final LinearLayout thumbnailContainer;

  @NonNull
  public final SwitchCompat subscribeJobSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TopicsLayout topicsLayout;

  private CompanyProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TabLayout tabs,
      @NonNull AnimatedSearchView searchView, @NonNull CustomAppBarLayout appBar,
      @NonNull FrameLayout fragmentContainer, @NonNull CompanyCardBinding header,
      @NonNull RelativeLayout headerContentLayout,
      @NonNull CollapsingToolbarLayout headerLayout, @NonNull ImageView checkmarkImage,
      @NonNull LinearLayout thumbnailContainer, @NonNull SwitchCompat subscribeJobSwitch,
      @NonNull Toolbar toolbar, @NonNull TopicsLayout topicsLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.tabs = tabs;
    this.searchView = searchView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.headerContentLayout = headerContentLayout;
    this.headerLayout = headerLayout;
    this.checkmarkImage = checkmarkImage;
    this.thumbnailContainer = thumbnailContainer;
    this.subscribeJobSwitch = subscribeJobSwitch;
    this.toolbar = toolbar;
    this.topicsLayout = topicsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: the null parent means the root gets no parent-derived layout
   * parameters and stays unattached.
   */
  @NonNull
  public static CompanyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching; the explicit addView below does it instead, so a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_company_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child exists.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.activity_company_profile_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.animated_search_view;
      AnimatedSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.company_profile_app_bar;
      CustomAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.company_profile_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.company_profile_header;
      // Typed as plain View because the header view itself is not stored; it goes straight to
      // CompanyCardBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this call throws propagates unchanged to
      // the caller before headerContentLayout and later ids are checked; the missing-id message
      // below covers only ids looked up in this method.
      CompanyCardBinding headerBinding = CompanyCardBinding.bind(header);

      id = R.id.company_profile_header_content_rl;
      RelativeLayout headerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerContentLayout == null) {
        break missingId;
      }

      id = R.id.company_profile_header_rl;
      CollapsingToolbarLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.job_alert_checkmark_iv;
      ImageView checkmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkImage == null) {
        break missingId;
      }

      id = R.id.job_alert_thumbnail_container_ll;
      LinearLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_job_sc;
      SwitchCompat subscribeJobSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subscribeJobSwitch == null) {
        break missingId;
      }

      // NetworkingBinding also looks up R.id.toolbar; each search stays below its own root, so the
      // two layouts find their own toolbars.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topics_container_ll;
      TopicsLayout topicsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicsLayout == null) {
        break missingId;
      }

      return new CompanyProfileBinding((CoordinatorLayout) rootView, coordinatorLayout, tabs,
          searchView, appBar, fragmentContainer, headerBinding, headerContentLayout, headerLayout,
          checkmarkImage, thumbnailContainer, subscribeJobSwitch, toolbar, topicsLayout);
    }
    // For example, if only company_profile_header_rl is absent, id holds
    // R.id.company_profile_header_rl when the block breaks, and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
