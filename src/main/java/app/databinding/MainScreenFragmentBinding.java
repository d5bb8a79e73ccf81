/*
 * Binds the main screen fragment layout, a CoordinatorLayout root holding a collapsing toolbar,
 * header and fragment container frames, a tab strip, an app bar, and two WhatsInYourMindView
 * instances. inflate builds the tree, attaches it only on request and delegates to bind. bind
 * resolves seven children by id in a fixed order and throws naming the first one not found, so
 * every field of a returned holder is non-null.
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

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.views.WhatsInYourMindView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout fMsFragmentContainerFl;

  @NonNull
  public final FrameLayout fMsHeaderContainerFl;

  @NonNull
  public final TabLayout fMsHeaderTl;

  /**
   * Despite its name, this field is typed and looked up as an AppBarLayout, so callers get the
   * AppBarLayout API through it.
   */
  @NonNull
  public final AppBarLayout fMsTabsContainerFl;

  /**
   * Two separate WhatsInYourMindView instances are bound, under ids whats_in_your_mind_scrolled_v
   * and whats_in_your_mind_v; both are required, so a layout lacking either one fails in bind.
   */
  @NonNull
  public final WhatsInYourMindView whatsInYourMindScrolledV;

  @NonNull
  public final WhatsInYourMindView whatsInYourMindV;

  private MainScreenFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout fMsFragmentContainerFl, @NonNull FrameLayout fMsHeaderContainerFl,
      @NonNull TabLayout fMsHeaderTl, @NonNull AppBarLayout fMsTabsContainerFl,
      @NonNull WhatsInYourMindView whatsInYourMindScrolledV,
      @NonNull WhatsInYourMindView whatsInYourMindV) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.fMsFragmentContainerFl = fMsFragmentContainerFl;
    this.fMsHeaderContainerFl = fMsHeaderContainerFl;
    this.fMsHeaderTl = fMsHeaderTl;
    this.fMsTabsContainerFl = fMsTabsContainerFl;
    this.whatsInYourMindScrolledV = whatsInYourMindScrolledV;
    this.whatsInYourMindV = whatsInYourMindV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Order decides the reported id: if both f_ms_header_tl and whats_in_your_mind_v are absent,
    // the lookup of f_ms_header_tl breaks first and only it is named.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.f_ms_fragment_container_fl;
      FrameLayout fMsFragmentContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (fMsFragmentContainerFl == null) {
        break missingId;
      }

      id = R.id.f_ms_header_container_fl;
      FrameLayout fMsHeaderContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (fMsHeaderContainerFl == null) {
        break missingId;
      }

      id = R.id.f_ms_header_tl;
      TabLayout fMsHeaderTl = ViewBindings.findChildViewById(rootView, id);
      if (fMsHeaderTl == null) {
        break missingId;
      }

      id = R.id.f_ms_tabs_container_fl;
      AppBarLayout fMsTabsContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (fMsTabsContainerFl == null) {
        break missingId;
      }

      id = R.id.whats_in_your_mind_scrolled_v;
      WhatsInYourMindView whatsInYourMindScrolledV = ViewBindings.findChildViewById(rootView, id);
      if (whatsInYourMindScrolledV == null) {
        break missingId;
      }

      id = R.id.whats_in_your_mind_v;
      WhatsInYourMindView whatsInYourMindV = ViewBindings.findChildViewById(rootView, id);
      if (whatsInYourMindV == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; another root type fails with
      // ClassCastException.
      return new MainScreenFragmentBinding((CoordinatorLayout) rootView, collapsingToolbar,
          fMsFragmentContainerFl, fMsHeaderContainerFl, fMsHeaderTl, fMsTabsContainerFl,
          whatsInYourMindScrolledV, whatsInYourMindV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
