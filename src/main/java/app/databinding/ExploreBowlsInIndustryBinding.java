/*
 * Wraps the inflated explore-bowls-in-industry screen and gives typed references to its header,
 * title views, bowl list, empty-state include, two corner views and search toolbar. inflate
 * creates the view tree and passes its root to bind. bind looks up each required child by id,
 * stops at the first one it cannot find and throws with that id's resource name. Only when all
 * lookups succeed does it build the binding. The references are fixed at construction, so a
 * binding stays tied to the one view tree it was made from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CornerView;
import com.vallevia.fishbowl.ui.toolbars.SearchToolbar;

public final class ExploreBowlsInIndustryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView industryBowls;

  /**
   * Holds the nested binding for the included empty-state layout rather than the raw view, so that
   * layout's children are reached through it.
   */
  @NonNull
  public final EmptyStateBinding emptyContainer;

  @NonNull
  public final CornerView leftCorner;

  @NonNull
  public final CornerView rightCorner;

  @NonNull
  public final SearchToolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * views is missing.
   */
  private ExploreBowlsInIndustryBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout headerContainer, @NonNull TextView subtitle,
      @NonNull ImageView titleImage, @NonNull TextView title, @NonNull RecyclerView industryBowls,
      @NonNull EmptyStateBinding emptyContainer, @NonNull CornerView leftCorner,
      @NonNull CornerView rightCorner, @NonNull SearchToolbar toolbar) {
    this.root = root;
    this.headerContainer = headerContainer;
    this.subtitle = subtitle;
    this.titleImage = titleImage;
    this.title = title;
    this.industryBowls = industryBowls;
    this.emptyContainer = emptyContainer;
    this.leftCorner = leftCorner;
    this.rightCorner = rightCorner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExploreBowlsInIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached; the caller must add it where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreBowlsInIndustryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand afterwards; passing parent still lets the
    // root's layout params be generated from it. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.activity_explore_bowls_in_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreBowlsInIndustryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup so that, on a break, id names exactly the view that
    // failed. For example, if bowl_title_tv is missing, the three earlier lookups have passed and
    // id holds R.id.bowl_title_tv when control leaves the block.
    missingId: {
      id = R.id.a_eb_header_container_ll;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.bowl_sub_title_tv;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.bowl_title_image_iv;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.bowl_title_tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.bowls_in_industry_rv;
      RecyclerView industryBowls = ViewBindings.findChildViewById(rootView, id);
      if (industryBowls == null) {
        break missingId;
      }

      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // Runs only after the include's root was found, and hands that root to the nested binding's
      // bind.
      EmptyStateBinding binding_emptyContainer = EmptyStateBinding.bind(emptyContainer);

      id = R.id.left_corner_cv;
      CornerView leftCorner = ViewBindings.findChildViewById(rootView, id);
      if (leftCorner == null) {
        break missingId;
      }

      id = R.id.right_corner_cv;
      CornerView rightCorner = ViewBindings.findChildViewById(rootView, id);
      if (rightCorner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SearchToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a layout whose top view is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ExploreBowlsInIndustryBinding((RelativeLayout) rootView, headerContainer, subtitle,
          titleImage, title, industryBowls, binding_emptyContainer, leftCorner, rightCorner,
          toolbar);
    }
    // Reached only through a break. Turns the numeric id into its resource name so that the
    // exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
