/*
 * Gives typed access to one suggested-bowl row: cover image, name, description, member and
 * networking counts with their icons and containers, and the preview and join actions. inflate
 * builds the row from its layout and passes the root to bind. bind checks the twelve required
 * children in a fixed order and throws with the resource name of the first one that is absent.
 * Only when all twelve are found is the binding created, so its public fields are never left null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class SuggestedBowlItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView members;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView networking;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ImageView memberIcon;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final LinearLayout networkingContainer;

  @NonNull
  public final ImageView networkingIcon;

  @NonNull
  public final TextView previewButton;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * Private; only bind calls it, after confirming that every argument was found.
   */
  private SuggestedBowlItemBinding(@NonNull RelativeLayout root, @NonNull ImageView coverImage,
      @NonNull TextView description, @NonNull TextView members, @NonNull TextView name,
      @NonNull TextView networking, @NonNull TextView joinButton, @NonNull ImageView memberIcon,
      @NonNull LinearLayout membersContainer, @NonNull LinearLayout networkingContainer,
      @NonNull ImageView networkingIcon, @NonNull TextView previewButton,
      @NonNull LinearLayout actionsContainer) {
    this.root = root;
    this.coverImage = coverImage;
    this.description = description;
    this.members = members;
    this.name = name;
    this.networking = networking;
    this.joinButton = joinButton;
    this.memberIcon = memberIcon;
    this.membersContainer = membersContainer;
    this.networkingContainer = networkingContainer;
    this.networkingIcon = networkingIcon;
    this.previewButton = previewButton;
    this.actionsContainer = actionsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SuggestedBowlItemBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order decides which id is reported when several views are missing. If both
    // bowl_name_tv and preview_bowl_tv are absent, the error names bowl_name_tv, because it is
    // checked first.
    missingId: {
      id = R.id.bowl_cover_iv;
      // findChildViewById searches the descendants of the given view, not the view itself, so the
      // root's own id never satisfies a lookup.
      ImageView coverImage = ViewBindings.findChildViewById(view, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.bowl_description_tv;
      TextView description = ViewBindings.findChildViewById(view, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.bowl_members_tv;
      TextView members = ViewBindings.findChildViewById(view, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView name = ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.bowl_networking_tv;
      TextView networking = ViewBindings.findChildViewById(view, id);
      if (networking == null) {
        break missingId;
      }

      id = R.id.join_bowl_tv;
      TextView joinButton = ViewBindings.findChildViewById(view, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.member_iv;
      ImageView memberIcon = ViewBindings.findChildViewById(view, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.members_container_ll;
      LinearLayout membersContainer = ViewBindings.findChildViewById(view, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.networking_container_ll;
      LinearLayout networkingContainer = ViewBindings.findChildViewById(view, id);
      if (networkingContainer == null) {
        break missingId;
      }

      id = R.id.networking_iv;
      ImageView networkingIcon = ViewBindings.findChildViewById(view, id);
      if (networkingIcon == null) {
        break missingId;
      }

      id = R.id.preview_bowl_tv;
      TextView previewButton = ViewBindings.findChildViewById(view, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.suggested_bowls_actions_btn_ll;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(view, id);
      if (actionsContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new SuggestedBowlItemBinding((RelativeLayout) view, coverImage, description, members,
          name, networking, joinButton, memberIcon, membersContainer, networkingContainer,
          networkingIcon, previewButton, actionsContainer);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SuggestedBowlItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the row's layout params match it, while attachment stays under this
    // method's control. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_holder_suggested_bowl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
