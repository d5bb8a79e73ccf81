/*
 * Binds the fragment_company_mode_settings layout, a LinearLayout holding one mentioning row, to
 * typed fields. inflate turns the layout into views and hands the root to bind. bind looks up the
 * row's container, icon, switch and text in that order and builds the object only when all four
 * exist; otherwise it throws and names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class FragmentCompanyModeSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This container is a LinearLayout inside the root, found by its own id, not the root itself.
   */
  @NonNull
  public final LinearLayout mentioningContainer;

  @NonNull
  public final ImageView mentioningIcon;

  /**
   * A SwitchCompat, so callers read and set its state through the usual checked-state methods of a
   * compound button.
   */
  @NonNull
  public final SwitchCompat mentioningSwitch;

  @NonNull
  public final TextView mentioningText;

  private FragmentCompanyModeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mentioningContainer, @NonNull ImageView mentioningIcon,
      @NonNull SwitchCompat mentioningSwitch, @NonNull TextView mentioningText) {
    this.rootView = rootView;
    this.mentioningContainer = mentioningContainer;
    this.mentioningIcon = mentioningIcon;
    this.mentioningSwitch = mentioningSwitch;
    this.mentioningText = mentioningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyModeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind needs; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_company_mode_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyModeSettingsBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out here, skipping the constructor, with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.f_cms_new_post_mentioning_container_ll;
      LinearLayout mentioningContainer = ViewBindings.findChildViewById(rootView, id);
      if (mentioningContainer == null) {
        break missingId;
      }

      id = R.id.f_cms_new_post_mentioning_iv;
      ImageView mentioningIcon = ViewBindings.findChildViewById(rootView, id);
      if (mentioningIcon == null) {
        break missingId;
      }

      // The lookup is typed as SwitchCompat, so a view of some other type under this id would fail
      // the assignment with a ClassCastException.
      id = R.id.f_cms_new_post_mentioning_sc;
      SwitchCompat mentioningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mentioningSwitch == null) {
        break missingId;
      }

      id = R.id.f_cms_new_post_mentioning_tv;
      TextView mentioningText = ViewBindings.findChildViewById(rootView, id);
      if (mentioningText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here.
      return new FragmentCompanyModeSettingsBinding((LinearLayout) rootView, mentioningContainer,
          mentioningIcon, mentioningSwitch, mentioningText);
    }
    // Example: if the switch is missing, the container and icon lookups pass, id holds
    // R.id.f_cms_new_post_mentioning_sc, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
