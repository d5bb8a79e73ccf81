/*
 * Binds the push-settings fragment layout for new posts, live events and networking, each with its
 * own container, icon and switch. Callers read or set the switch states and listen on them through
 * the public fields. bind checks nine child IDs in alphabetical order of their resource names, not
 * grouped by feature, and throws on the first absent one. The layout root must be a LinearLayout,
 * because both the constructor parameter and getRoot use that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class FragmentNewBowlPostPushSettingsBinding implements ViewBinding {
  /**
   * Distinct from the three container fields: this is the whole layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat enableNetworkingSwitch;

  @NonNull
  public final LinearLayout fishbowlLiveEventsContainer;

  @NonNull
  public final ImageView fishbowlLiveEventsIcon;

  @NonNull
  public final SwitchCompat fishbowlLiveEventsSwitch;

  @NonNull
  public final LinearLayout networkingContainer;

  @NonNull
  public final ImageView networkingIcon;

  @NonNull
  public final ImageView newPostIcon;

  @NonNull
  public final SwitchCompat newPostSwitch;

  @NonNull
  public final LinearLayout newPostsContainer;

  private FragmentNewBowlPostPushSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat enableNetworkingSwitch,
      @NonNull LinearLayout fishbowlLiveEventsContainer, @NonNull ImageView fishbowlLiveEventsIcon,
      @NonNull SwitchCompat fishbowlLiveEventsSwitch, @NonNull LinearLayout networkingContainer,
      @NonNull ImageView networkingIcon, @NonNull ImageView newPostIcon,
      @NonNull SwitchCompat newPostSwitch, @NonNull LinearLayout newPostsContainer) {
    this.rootView = rootView;
    this.enableNetworkingSwitch = enableNetworkingSwitch;
    this.fishbowlLiveEventsContainer = fishbowlLiveEventsContainer;
    this.fishbowlLiveEventsIcon = fishbowlLiveEventsIcon;
    this.fishbowlLiveEventsSwitch = fishbowlLiveEventsSwitch;
    this.networkingContainer = networkingContainer;
    this.networkingIcon = networkingIcon;
    this.newPostIcon = newPostIcon;
    this.newPostSwitch = newPostSwitch;
    this.newPostsContainer = newPostsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBowlPostPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout resource name is spelled exactly as given, so a change here must match the layout
    // file's name, or the reference will not resolve.
    View root = inflater.inflate(R.layout.fragment_new_bowl_post_push_settigns, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBowlPostPushSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run one after another. Because each sets id first, the error names
    // whichever view is checked first among those missing, not all of them.
    missingId: {
      // The networking switch comes first because its ID sorts first, even though its container
      // and icon are looked up later.
      id = R.id.enable_networking_sc;
      SwitchCompat enableNetworkingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableNetworkingSwitch == null) {
        break missingId;
      }

      id = R.id.fishbowl_live_events_container_ll;
      LinearLayout fishbowlLiveEventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fishbowlLiveEventsContainer == null) {
        break missingId;
      }

      id = R.id.fishbowl_live_events_iv;
      ImageView fishbowlLiveEventsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fishbowlLiveEventsIcon == null) {
        break missingId;
      }

      id = R.id.fishbowl_live_events_sc;
      SwitchCompat fishbowlLiveEventsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fishbowlLiveEventsSwitch == null) {
        break missingId;
      }

      id = R.id.networking_container_ll;
      LinearLayout networkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkingContainer == null) {
        break missingId;
      }

      id = R.id.networking_iv;
      ImageView networkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkingIcon == null) {
        break missingId;
      }

      id = R.id.new_post_iv;
      ImageView newPostIcon = ViewBindings.findChildViewById(rootView, id);
      if (newPostIcon == null) {
        break missingId;
      }

      id = R.id.new_post_sc;
      SwitchCompat newPostSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newPostSwitch == null) {
        break missingId;
      }

      id = R.id.new_posts_container_ll;
      LinearLayout newPostsContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPostsContainer == null) {
        break missingId;
      }

      // The constructor's argument order matches the lookup order. Swapping two arguments of the
      // same type, such as two switches, would still compile but would wire the wrong views.
      return new FragmentNewBowlPostPushSettingsBinding((LinearLayout) rootView,
          enableNetworkingSwitch, fishbowlLiveEventsContainer, fishbowlLiveEventsIcon,
          fishbowlLiveEventsSwitch, networkingContainer, networkingIcon, newPostIcon, newPostSwitch,
          newPostsContainer);
    }
    // getResourceName returns the full package:type/entry form of the failing ID, and concat
    // appends it to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
