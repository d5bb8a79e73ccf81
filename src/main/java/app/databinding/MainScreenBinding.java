/*
 * Binds the activity_main_screen layout, whose root must be a CoordinatorLayout, to typed fields
 * for its animation views, corner views, toolbar, tutorial frame, navigation bar and view pager.
 * inflate builds the tree and passes the root to bind. bind resolves nine child ids in order,
 * throws on the first missing one, and passes the results through the private constructor. The
 * root is stored twice, as rootView and as mainContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.activities.mainscreen.navigationbar.NavigationBar;
import com.vallevia.fishbowl.ui.customviews.CornerView;
import com.vallevia.fishbowl.ui.toolbars.mainscreen.MainScreenToolbarView;
import com.vallevia.fishbowl.views.NonSwipeableViewPager;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final LottieAnimationView checklistConfettiAnimation;

  @NonNull
  public final LottieAnimationView checklistTooltipAnimation;

  @NonNull
  public final NavigationBar bottomNavigation;

  @NonNull
  public final CornerView leftCorner;

  @NonNull
  public final CornerView rightCorner;

  /**
   * Holds the root view itself rather than a child, so it is the same CoordinatorLayout that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final MainScreenToolbarView toolbar;

  @NonNull
  public final FrameLayout tutorialFrameLayout;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private MainScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout animationContainer,
      @NonNull LottieAnimationView checklistConfettiAnimation,
      @NonNull LottieAnimationView checklistTooltipAnimation, @NonNull NavigationBar bottomNavigation,
      @NonNull CornerView leftCorner, @NonNull CornerView rightCorner,
      @NonNull CoordinatorLayout mainContainer, @NonNull MainScreenToolbarView toolbar,
      @NonNull FrameLayout tutorialFrameLayout, @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.checklistConfettiAnimation = checklistConfettiAnimation;
    this.checklistTooltipAnimation = checklistTooltipAnimation;
    this.bottomNavigation = bottomNavigation;
    this.leftCorner = leftCorner;
    this.rightCorner = rightCorner;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
    this.tutorialFrameLayout = tutorialFrameLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot() itself.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent only supplies layout params. Attaching happens in the branch
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated from activity_main_screen. Custom classes such as NavigationBar and
   * NonSwipeableViewPager must be that class or a subclass, or the typed assignments throw a
   * ClassCastException.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.a_ms_animation_container_fl;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      // Both Lottie views are looked up like plain views; bind neither starts nor configures their
      // animations.
      id = R.id.a_ms_checklist_confetti_lav;
      LottieAnimationView checklistConfettiAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checklistConfettiAnimation == null) {
        break missingId;
      }

      id = R.id.a_ms_checklist_tooltip_lav;
      LottieAnimationView checklistTooltipAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checklistTooltipAnimation == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      NavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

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

      // The root is cast here, after six child lookups, so a missing child among those is reported
      // before a root of the wrong type is noticed.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

      // id is set before each lookup so the throw below can name whichever view came back null.
      id = R.id.toolbar;
      MainScreenToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tutorialFrameLayout;
      FrameLayout tutorialFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFrameLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and mainContainer receive the same CoordinatorLayout. The second cast repeats the
      // one above and cannot fail once that one passed.
      return new MainScreenBinding((CoordinatorLayout) rootView, animationContainer,
          checklistConfettiAnimation, checklistTooltipAnimation, bottomNavigation, leftCorner,
          rightCorner, mainContainer, toolbar, tutorialFrameLayout, viewPager);
    }
    // Reached only by a break; getResourceName turns id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
