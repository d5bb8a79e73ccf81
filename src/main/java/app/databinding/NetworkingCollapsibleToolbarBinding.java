/*
 * Binds the collapsible toolbar sub-layout, rooted in a CollapsibleToolbar, to four required child
 * views. It has no inflate method. NetworkingBinding.bind finds this layout's root by id inside
 * its own hierarchy and passes it to bind here, which checks each child in turn and only then
 * builds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CollapsibleToolbar;

public final class NetworkingCollapsibleToolbarBinding implements ViewBinding {
  /**
   * The CollapsibleToolbar that bind received; getRoot returns it.
   */
  @NonNull
  private final CollapsibleToolbar rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final AppCompatTextView membersCountText;

  @NonNull
  public final ImageView networkingIcon;

  private NetworkingCollapsibleToolbarBinding(@NonNull CollapsibleToolbar rootView,
      @NonNull TextView nameText, @NonNull LinearLayout membersContainer,
      @NonNull AppCompatTextView membersCountText, @NonNull ImageView networkingIcon) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.membersContainer = membersContainer;
    this.membersCountText = membersCountText;
    this.networkingIcon = networkingIcon;
  }

  @Override
  @NonNull
  public CollapsibleToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkingCollapsibleToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups search only below rootView, so the root's own id never matches any of these.
      id = R.id.bowl_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.members_container_ll;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.members_count_tv;
      AppCompatTextView membersCountText = ViewBindings.findChildViewById(rootView, id);
      if (membersCountText == null) {
        break missingId;
      }

      id = R.id.networking_iv;
      ImageView networkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkingIcon == null) {
        break missingId;
      }

      // The cast follows all four lookups, so a root of another type fails with ClassCastException
      // only after every child was found.
      return new NetworkingCollapsibleToolbarBinding((CollapsibleToolbar) rootView, nameText,
          membersContainer, membersCountText, networkingIcon);
    }
    // Here id holds whichever of the four ids failed, for example R.id.members_count_tv if only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
