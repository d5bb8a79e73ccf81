/*
 * Holds typed references to the views of one bowl card in an explore list: cover image, name,
 * description, preview, member and networking rows, and the action button. inflate builds the card
 * from its layout, with layout params derived from the parent, and passes it to bind. bind looks
 * up all ten children in a fixed order and stops at the first one that is absent. Once built,
 * every field is final and non-null, so adapter code can set text and images without null checks.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ExploreBowlHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout exploreActionsContainer;

  @NonNull
  public final TextView actionButtonText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final TextView membersText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout networkingContainer;

  @NonNull
  public final TextView networkingText;

  @NonNull
  public final TextView previewText;

  /**
   * Private, so bind is the only way in, and bind has already checked that none of these arguments
   * is null.
   */
  private ExploreBowlHolderBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout exploreActionsContainer, @NonNull TextView actionButtonText,
      @NonNull ImageView coverImage, @NonNull TextView descriptionText,
      @NonNull LinearLayout membersContainer, @NonNull TextView membersText,
      @NonNull TextView nameText, @NonNull LinearLayout networkingContainer,
      @NonNull TextView networkingText, @NonNull TextView previewText) {
    this.root = root;
    this.exploreActionsContainer = exploreActionsContainer;
    this.actionButtonText = actionButtonText;
    this.coverImage = coverImage;
    this.descriptionText = descriptionText;
    this.membersContainer = membersContainer;
    this.membersText = membersText;
    this.nameText = nameText;
    this.networkingContainer = networkingContainer;
    this.networkingText = networkingText;
    this.previewText = previewText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExploreBowlHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view is added afterwards only
    // if attachToParent is true, and passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_holder_bowl_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreBowlHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // Each lookup records its id before searching. A null result breaks out of this block,
    // skipping the return, and falls through to the error below with id still naming the failed
    // view. Example: if the description view is absent, id is left at explore_bowl_description_tv
    // and the six lookups after it never run.
    missingId: {
      id = R.id.explore_actions_container_ll;
      LinearLayout exploreActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreActionsContainer == null) {
        break missingId;
      }

      id = R.id.explore_bowl_action_btn_tv;
      TextView actionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonText == null) {
        break missingId;
      }

      id = R.id.explore_bowl_cover_iv;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.explore_bowl_description_tv;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.explore_bowl_members_container_ll;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.explore_bowl_members_tv;
      TextView membersText = ViewBindings.findChildViewById(rootView, id);
      if (membersText == null) {
        break missingId;
      }

      id = R.id.explore_bowl_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.explore_bowl_networking_container_ll;
      LinearLayout networkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkingContainer == null) {
        break missingId;
      }

      id = R.id.explore_bowl_networking_tv;
      TextView networkingText = ViewBindings.findChildViewById(rootView, id);
      if (networkingText == null) {
        break missingId;
      }

      id = R.id.explore_bowl_preview_tv;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all ten lookups succeed, so a wrong root
      // type shows up as ClassCastException rather than as the missing-view error.
      return new ExploreBowlHolderBinding((RelativeLayout) rootView, exploreActionsContainer,
          actionButtonText, coverImage, descriptionText, membersContainer, membersText, nameText,
          networkingContainer, networkingText, previewText);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message;
    // the exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
