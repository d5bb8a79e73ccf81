/*
 * Binds a layout with a ConstraintLayout root containing a ViewPager2, a material TabLayout and
 * next and skip text views. inflate creates the tree detached, optionally adds it to parent, and
 * calls bind. bind resolves next, skip, tabs and pager in that order and throws, naming the first
 * absent id. Linking the tabs to the pager is left to callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevia.fishbowl.R;
import com.google.android.material.tabs.TabLayout;

public final class FishbowlLiveTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nextButtonTv;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TabLayout tabs;

  /**
   * Parameter order is nextButtonTv, skipTv, tabs, pager, which differs from the field order; a
   * call to this constructor must pass pager last and skipTv second.
   */
  private FishbowlLiveTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nextButtonTv, @NonNull TextView skipTv, @NonNull TabLayout tabs,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.nextButtonTv = nextButtonTv;
    this.pager = pager;
    this.skipTv = skipTv;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FishbowlLiveTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the ConstraintLayout root itself, which the cast in bind depends
    // on.
    View root = inflater.inflate(R.layout.dialog_fishbowl_live_for_user_role_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FishbowlLiveTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      TextView nextButtonTv = ViewBindings.findChildViewById(rootView, R.id.d_lt_next_btn_tv);
      if (nextButtonTv == null) {
        id = R.id.d_lt_next_btn_tv;
        break missingId;
      }
      TextView skipTv = ViewBindings.findChildViewById(rootView, R.id.d_lt_skip_tv);
      if (skipTv == null) {
        id = R.id.d_lt_skip_tv;
        break missingId;
      }
      TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.d_lt_tabs_tl);
      if (tabs == null) {
        id = R.id.d_lt_tabs_tl;
        break missingId;
      }
      // The pager is checked last, so a layout missing both tabs and pager reports only
      // d_lt_tabs_tl.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.d_lt_vp);
      if (pager == null) {
        id = R.id.d_lt_vp;
        break missingId;
      }
      return new FishbowlLiveTutorialBinding((ConstraintLayout) rootView, nextButtonTv, skipTv,
          tabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
