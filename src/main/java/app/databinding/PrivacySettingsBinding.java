/*
 * Binds a layout with a LinearLayout root that holds one text view, publicProfileSettingsTv.
 * Either inflate overload builds the tree and hands it to bind, which finds the text view by id or
 * throws with the id's resource name. The one-argument overload inflates with no parent and no
 * attachment.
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

public final class PrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView publicProfileSettingsTv;

  private PrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView publicProfileSettingsTv) {
    this.rootView = rootView;
    this.publicProfileSettingsTv = publicProfileSettingsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have no parent to generate LayoutParams
    // from, so they apply only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      TextView publicProfileSettingsTv = ViewBindings.findChildViewById(rootView, R.id.public_profile_settings_tv);
      if (publicProfileSettingsTv == null) {
        id = R.id.public_profile_settings_tv;
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new PrivacySettingsBinding((LinearLayout) rootView, publicProfileSettingsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
