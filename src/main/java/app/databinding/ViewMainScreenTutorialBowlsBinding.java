/*
 * Binds the main screen tutorial layout for bowls, under a ConstraintLayout root. It exposes an
 * explanation text, a plain view with id mainScreenTutorialRoot, an OK text and the app's
 * MainScreenTutorialTabBarView. inflate builds the layout and passes its root to bind. bind looks
 * up the four children in field order and throws, naming the first missing id, rather than
 * returning a partial binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.MainScreenTutorialTabBarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMainScreenTutorialBowlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView explanationText;

  /**
   * Typed as plain View, so bind applies no cast and any view type with this id is accepted. It is
   * found among the root's descendants, so it is a different view from getRoot.
   */
  @NonNull
  public final View mainScreenTutorialRoot;

  /**
   * The id is okButton but the field is a TextView. The cast also accepts a Button, since Button
   * extends TextView.
   */
  @NonNull
  public final TextView okButtonText;

  /**
   * A view class from the app's own tutorial package. The layout must declare exactly this class
   * or a subclass of it for the cast in bind to succeed.
   */
  @NonNull
  public final MainScreenTutorialTabBarView tutorialTabBar;

  private ViewMainScreenTutorialBowlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView explanationText, @NonNull View mainScreenTutorialRoot,
      @NonNull TextView okButtonText, @NonNull MainScreenTutorialTabBarView tutorialTabBar) {
    this.rootView = rootView;
    this.explanationText = explanationText;
    this.mainScreenTutorialRoot = mainScreenTutorialRoot;
    this.okButtonText = okButtonText;
    this.tutorialTabBar = tutorialTabBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainScreenTutorialBowlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own ConstraintLayout root. parent only
    // provides layout params unless attachToParent triggers the explicit addView.
    View root = inflater.inflate(R.layout.view_main_screen_tutorial_bowls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainScreenTutorialBowlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.explanationTextView;
      TextView explanationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.mainScreenTutorialRoot;
      // No cast here, so this lookup can fail only when no descendant has the id.
      View mainScreenTutorialRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenTutorialRoot == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okButtonText == null) {
        break missingId;
      }

      id = R.id.tutorialTabBar;
      // The cast throws ClassCastException if the layout places a different view class under id
      // tutorialTabBar.
      MainScreenTutorialTabBarView tutorialTabBar =
          (MainScreenTutorialTabBarView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialTabBar == null) {
        break missingId;
      }

      // All four children were found. The cast requires the layout root to be a ConstraintLayout.
      return new ViewMainScreenTutorialBowlsBinding((ConstraintLayout) rootView, explanationText,
          mainScreenTutorialRoot, okButtonText, tutorialTabBar);
    }
    // For example, if okButton were absent, the first two lookups succeed and id is left at
    // okButton. The exception names that resource, and tutorialTabBar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
