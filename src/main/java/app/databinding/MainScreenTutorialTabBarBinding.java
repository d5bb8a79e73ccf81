/*
 * Binds the view_main_screen_tutorial_tab_bar layout, a LinearLayout root, to one field per child.
 * inflate turns the layout into views and passes the root to bind, which finds all five children
 * in a fixed order and throws, naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

/**
 * The children are kept as plain View, so callers get only View methods on them without a cast of
 * their own.
 */
public final class MainScreenTutorialTabBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed View, so a child of any view class under this id is accepted by bind.
   */
  @NonNull
  public final View bowlTab;

  @NonNull
  public final View companyTab;

  @NonNull
  public final View feedTab;

  @NonNull
  public final View notificationSv;

  @NonNull
  public final View profileTab;

  private MainScreenTutorialTabBarBinding(@NonNull LinearLayout rootView, @NonNull View bowlTab,
      @NonNull View companyTab, @NonNull View feedTab, @NonNull View notificationSv,
      @NonNull View profileTab) {
    this.rootView = rootView;
    this.bowlTab = bowlTab;
    this.companyTab = companyTab;
    this.feedTab = feedTab;
    this.notificationSv = notificationSv;
    this.profileTab = profileTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenTutorialTabBarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; attaching by hand needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_main_screen_tutorial_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenTutorialTabBarBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, leaving id set to that child and skipping the
    // constructor.
    missingId: {
      id = R.id.bowl_tab;
      View bowlTab = ViewBindings.findChildViewById(rootView, id);
      if (bowlTab == null) {
        break missingId;
      }

      id = R.id.company_tab;
      View companyTab = ViewBindings.findChildViewById(rootView, id);
      if (companyTab == null) {
        break missingId;
      }

      id = R.id.feed_tab;
      View feedTab = ViewBindings.findChildViewById(rootView, id);
      if (feedTab == null) {
        break missingId;
      }

      id = R.id.notification_sv;
      View notificationSv = ViewBindings.findChildViewById(rootView, id);
      if (notificationSv == null) {
        break missingId;
      }

      id = R.id.profile_tab;
      View profileTab = ViewBindings.findChildViewById(rootView, id);
      if (profileTab == null) {
        break missingId;
      }

      // Only the root is cast, to LinearLayout, so a different root type is the only
      // ClassCastException this method can raise.
      return new MainScreenTutorialTabBarBinding((LinearLayout) rootView, bowlTab, companyTab,
          feedTab, notificationSv, profileTab);
    }
    // Example: if the profile tab is the one missing, the four earlier lookups pass, id holds
    // R.id.profile_tab, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
