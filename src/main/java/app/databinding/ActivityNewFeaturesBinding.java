/*
 * Binds the seven views of the activity_new_features layout to typed fields so callers avoid
 * repeated findViewById calls. Either inflate overload builds the view tree and hands it to bind,
 * which looks up each child by id and builds the binding only if all are present; otherwise it
 * throws, naming the first absent id. getRoot returns the ConstraintLayout root for use as the
 * content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.vallevia.fishbowl.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNewFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final ImageView newFeatureBackgroundIv;

  @NonNull
  public final ViewPager newFeatureCarouselVp;

  @NonNull
  public final RelativeLayout newFeatureContainerRl;

  @NonNull
  public final TabLayout pagesTl;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView welcomeTitleTv;

  private ActivityNewFeaturesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView doneTv,
      @NonNull ImageView newFeatureBackgroundIv, @NonNull ViewPager newFeatureCarouselVp,
      @NonNull RelativeLayout newFeatureContainerRl, @NonNull TabLayout pagesTl,
      @NonNull TextView skipTv, @NonNull TextView welcomeTitleTv) {
    this.rootView = rootView;
    this.doneTv = doneTv;
    this.newFeatureBackgroundIv = newFeatureBackgroundIv;
    this.newFeatureCarouselVp = newFeatureCarouselVp;
    this.newFeatureContainerRl = newFeatureContainerRl;
    this.pagesTl = pagesTl;
    this.skipTv = skipTv;
    this.welcomeTitleTv = welcomeTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root even when parent is given, so
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_new_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id holding
    // the view that was not found; lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.new_feature_background_iv;
      ImageView newFeatureBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (newFeatureBackgroundIv == null) {
        break missingId;
      }

      id = R.id.new_feature_carousel_vp;
      ViewPager newFeatureCarouselVp = ViewBindings.findChildViewById(rootView, id);
      if (newFeatureCarouselVp == null) {
        break missingId;
      }

      id = R.id.new_feature_container_rl;
      RelativeLayout newFeatureContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (newFeatureContainerRl == null) {
        break missingId;
      }

      id = R.id.pages_tl;
      TabLayout pagesTl = ViewBindings.findChildViewById(rootView, id);
      if (pagesTl == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.welcome_title_tv;
      TextView welcomeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitleTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // rather than the missing-view error.
      return new ActivityNewFeaturesBinding((ConstraintLayout) rootView, doneTv,
          newFeatureBackgroundIv, newFeatureCarouselVp, newFeatureContainerRl, pagesTl, skipTv,
          welcomeTitleTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so a missing skip_tv is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
