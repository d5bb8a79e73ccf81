/*
 * Holds the views of a tutorial dialog rooted in a FrameLayout: a ViewPager2 of information pages,
 * a TabLayout, next and skip buttons, a leader information container and a guideline text view of
 * the custom TextWithLinksView type. inflate creates the layout without attaching it, adds it to
 * parent only on request and passes it to bind. bind resolves the six children in order and
 * throws, naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView;
import com.google.android.material.tabs.TabLayout;

/** View binding for <code>R.layout.dialog_company_bowl_tutorial</code>.  */
public final class CompanyBowlTutorialBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextWithLinksView guidelineText;

  @NonNull
  public final ViewPager2 informationPager;

  @NonNull
  public final ConstraintLayout leaderInformationContainer;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TabLayout pagesTabs;

  @NonNull
  public final TextView skipButton;

  private CompanyBowlTutorialBinding2(@NonNull FrameLayout root,
      @NonNull TextWithLinksView guidelineText, @NonNull ViewPager2 informationPager,
      @NonNull ConstraintLayout leaderInformationContainer, @NonNull TextView nextButton,
      @NonNull TabLayout pagesTabs, @NonNull TextView skipButton) {
    this.root = root;
    this.guidelineText = guidelineText;
    this.informationPager = informationPager;
    this.leaderInformationContainer = leaderInformationContainer;
    this.nextButton = nextButton;
    this.pagesTabs = pagesTabs;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompanyBowlTutorialBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it. Unlike CommentsDetailsBinding and MyEventsBinding, this class has no one-argument
    // overload.
    View root = inflater.inflate(R.layout.dialog_company_bowl_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyBowlTutorialBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d_cbt_a_bl_community_guideline_tv;
      // findChildViewById is generic and takes its target type from the assignment. A view of
      // another class under this id therefore fails with ClassCastException at this line instead
      // of returning null.
      TextWithLinksView guidelineText = ViewBindings.findChildViewById(rootView, id);
      if (guidelineText == null) {
        break missingId;
      }

      id = R.id.d_cbt_bowl_information_vp;
      ViewPager2 informationPager = ViewBindings.findChildViewById(rootView, id);
      if (informationPager == null) {
        break missingId;
      }

      id = R.id.d_cbt_bowl_leader_information_container_cl;
      ConstraintLayout leaderInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (leaderInformationContainer == null) {
        break missingId;
      }

      id = R.id.d_cbt_next_btn_tv;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.d_cbt_pages_tl;
      TabLayout pagesTabs = ViewBindings.findChildViewById(rootView, id);
      if (pagesTabs == null) {
        break missingId;
      }

      id = R.id.d_cbt_skip_tv;
      // skipButton is the last lookup, so getting past it means all six children exist.
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The arguments must follow the parameter order. nextButton and skipButton are both
      // TextView, so swapping them would still compile.
      return new CompanyBowlTutorialBinding2((FrameLayout) rootView, guidelineText, informationPager,
          leaderInformationContainer, nextButton, pagesTabs, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
