/*
 * Wraps the badge-unlock screen layout so callers get typed references to its pager, page tabs and
 * next button instead of repeated id lookups. Both inflate overloads build the view tree and hand
 * it to bind, which checks each required child and builds the holder; bind can also be called on a
 * view inflated elsewhere. The root FrameLayout is exposed twice, as getRoot() and as container,
 * and both name the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevia.fishbowl.R;
import com.google.android.material.tabs.TabLayout;

public final class BadgeUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ViewPager2 badgesPager;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TabLayout pageTabs;

  private BadgeUnlockBinding(@NonNull FrameLayout rootView, @NonNull TextView nextButton,
      @NonNull TabLayout pageTabs, @NonNull FrameLayout container, @NonNull ViewPager2 badgesPager) {
    this.rootView = rootView;
    this.container = container;
    this.badgesPager = badgesPager;
    this.nextButton = nextButton;
    this.pageTabs = pageTabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static BadgeUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while attaching stays a
    // separate step; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_badge_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeUnlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    missingId: {
      id = R.id.next_btn_tv;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pages_tl;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      // The cast runs before the pager lookup, so a root that is not a FrameLayout throws
      // ClassCastException even if the pager id is also missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.unlocked_badges_vp;
      ViewPager2 badgesPager = ViewBindings.findChildViewById(rootView, id);
      if (badgesPager == null) {
        break missingId;
      }

      // The constructor takes views in a different order from the field declarations, and
      // container is passed for both the root slot and the container slot.
      return new BadgeUnlockBinding(container, nextButton, pageTabs, container, badgesPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
