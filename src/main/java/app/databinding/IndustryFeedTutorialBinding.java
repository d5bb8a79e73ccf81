/*
 * Binds the industry-feed tutorial overlay, a ConstraintLayout root with an explanation text, an
 * OK text, a tab bar view and one further child held as a plain View. inflate creates the layout
 * and always finishes in bind. bind checks the four children in order and throws with the id of
 * the first one that is absent. Because mainScreenTutorialRoot is typed as View, any view type
 * with that id is accepted.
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

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.MainScreenTutorialTabBarView;

public final class IndustryFeedTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final View mainScreenTutorialRoot;

  @NonNull
  public final TextView okText;

  @NonNull
  public final MainScreenTutorialTabBarView tutorialTabBar;

  private IndustryFeedTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView explanationText, @NonNull View mainScreenTutorialRoot,
      @NonNull TextView okText, @NonNull MainScreenTutorialTabBarView tutorialTabBar) {
    this.rootView = rootView;
    this.explanationText = explanationText;
    this.mainScreenTutorialRoot = mainScreenTutorialRoot;
    this.okText = okText;
    this.tutorialTabBar = tutorialTabBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndustryFeedTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the tutorial root instead of parent. When
    // attachToParent is true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_screen_tutorial_industry_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndustryFeedTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      TextView explanationText = ViewBindings.findChildViewById(rootView, R.id.explanationTextView);
      if (explanationText == null) {
        id = R.id.explanationTextView;
        break missingId;
      }
      View mainScreenTutorialRoot = ViewBindings.findChildViewById(rootView, R.id.mainScreenTutorialRoot);
      if (mainScreenTutorialRoot == null) {
        id = R.id.mainScreenTutorialRoot;
        break missingId;
      }
      TextView okText = ViewBindings.findChildViewById(rootView, R.id.ok_tv);
      if (okText == null) {
        id = R.id.ok_tv;
        break missingId;
      }
      // The custom tab bar's type comes from this assignment. A view with this id but of another
      // class therefore fails with ClassCastException rather than the missing-view error.
      MainScreenTutorialTabBarView tutorialTabBar = ViewBindings.findChildViewById(rootView, R.id.tutorialTabBar);
      if (tutorialTabBar == null) {
        id = R.id.tutorialTabBar;
        break missingId;
      }
      // The root is cast to ConstraintLayout here, and every child reference is non-null once this
      // line is reached.
      return new IndustryFeedTutorialBinding((ConstraintLayout) rootView, explanationText,
          mainScreenTutorialRoot, okText, tutorialTabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
