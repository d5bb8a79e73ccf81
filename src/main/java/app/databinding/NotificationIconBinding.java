/*
 * Gives typed access to the views of view_notification_icon: a RelativeLayout with an icon, a
 * label and two badge views. inflate and bind work as a pair. The layout is inflated without
 * automatic attachment, added to the parent only on request, and then searched child by child.
 * bind either fills every field or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class NotificationIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so any view class under badge_empty_view is accepted.
   */
  @NonNull
  public final View badgeEmptyView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView navBarLabel;

  private NotificationIconBinding(@NonNull RelativeLayout rootView, @NonNull View badgeEmptyView,
      @NonNull TextView badgeText, @NonNull ImageView iconImage,
      @NonNull TextView navBarLabel) {
    this.rootView = rootView;
    this.badgeEmptyView = badgeEmptyView;
    this.badgeText = badgeText;
    this.iconImage = iconImage;
    this.navBarLabel = navBarLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the item root is returned; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.view_notification_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If only icon_view is absent, both badge lookups succeed, the third check breaks with id
    // equal to R.id.icon_view, and nav_bar_label is never searched.
    missingId: {
      id = R.id.badge_empty_view;
      View badgeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (badgeEmptyView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.nav_bar_label;
      TextView navBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (navBarLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new NotificationIconBinding((RelativeLayout) rootView, badgeEmptyView, badgeText,
          iconImage, navBarLabel);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
