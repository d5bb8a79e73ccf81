/*
 * Binds settings_section, a LinearLayout holding five required TextViews for analytics, memory
 * usage, country choice, server switch and test crash. inflate creates the view and attaches it if
 * asked, then bind finds each TextView in order. bind either builds the binding or throws a
 * NullPointerException carrying the name of the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

/**
 * Binds the debug section that the settings screen inflates from its stub.
 */
public final class SettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analyticsTv;

  @NonNull
  public final TextView memoryUsageTv;

  @NonNull
  public final TextView selectCountryTv;

  @NonNull
  public final TextView switchServerTv;

  @NonNull
  public final TextView testCrashTv;

  private SettingsSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView analyticsTv, @NonNull TextView memoryUsageTv, @NonNull TextView selectCountryTv, @NonNull TextView switchServerTv, @NonNull TextView testCrashTv) {
    this.rootView = rootView;
    this.analyticsTv = analyticsTv;
    this.memoryUsageTv = memoryUsageTv;
    this.selectCountryTv = selectCountryTv;
    this.switchServerTv = switchServerTv;
    this.testCrashTv = testCrashTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true; addView below attaches it,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSectionBinding bind(@NonNull View rootView) {
    // Each lookup writes its id first, so breaking out on a null result leaves id at the failing
    // view. For example, a layout without test_crash_tv passes the first four lookups and then
    // throws naming test_crash_tv.
    int id;
    missingId: {
      id = R.id.analytics_tv;
      TextView analyticsTv = ViewBindings.findChildViewById(rootView, id);
      if (analyticsTv == null) {
        break missingId;
      }

      id = R.id.memory_usage_tv;
      TextView memoryUsageTv = ViewBindings.findChildViewById(rootView, id);
      if (memoryUsageTv == null) {
        break missingId;
      }

      id = R.id.select_country_tv;
      TextView selectCountryTv = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryTv == null) {
        break missingId;
      }

      id = R.id.switch_server_tv;
      TextView switchServerTv = ViewBindings.findChildViewById(rootView, id);
      if (switchServerTv == null) {
        break missingId;
      }

      id = R.id.test_crash_tv;
      TextView testCrashTv = ViewBindings.findChildViewById(rootView, id);
      if (testCrashTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new SettingsSectionBinding((LinearLayout) rootView, analyticsTv, memoryUsageTv, selectCountryTv, switchServerTv, testCrashTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
