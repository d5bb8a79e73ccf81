/*
 * Holds typed references to the views of one view_holder_existing_bowl item. inflate creates the
 * item from its layout and hands the root to bind. bind finds each child by id in a fixed order
 * and either returns a holder with every reference set or throws a NullPointerException naming the
 * first missing id. The fields are final, so a binding refers to the same view instances for its
 * whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;

public final class ExistingBowlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bowlLogoImage;

  @NonNull
  public final TextView bowlNameText;

  @NonNull
  public final AppCompatButton joinBowlButton;

  @NonNull
  public final DrawableTextView membersCountText;

  private ExistingBowlBinding(@NonNull LinearLayout rootView, @NonNull ImageView bowlLogoImage,
      @NonNull TextView bowlNameText, @NonNull AppCompatButton joinBowlButton,
      @NonNull DrawableTextView membersCountText) {
    this.rootView = rootView;
    this.bowlLogoImage = bowlLogoImage;
    this.bowlNameText = bowlNameText;
    this.joinBowlButton = joinBowlButton;
    this.membersCountText = membersCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExistingBowlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root; if attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_holder_existing_bowl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExistingBowlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Sets id before each search so a break carries the failing id. For example, a layout lacking
    // vh_exb_join_bowl_btn leaves id at R.id.vh_exb_join_bowl_btn, and the member count is never
    // looked up.
    missingId: {
      id = R.id.vh_exb_bowl_logo_iv;
      ImageView bowlLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (bowlLogoImage == null) {
        break missingId;
      }

      id = R.id.vh_exb_bowl_name_tv;
      TextView bowlNameText = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameText == null) {
        break missingId;
      }

      id = R.id.vh_exb_join_bowl_btn;
      AppCompatButton joinBowlButton = ViewBindings.findChildViewById(rootView, id);
      if (joinBowlButton == null) {
        break missingId;
      }

      id = R.id.vh_exb_members_count_dtv;
      // The generic lookup casts to DrawableTextView, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      DrawableTextView membersCountText = ViewBindings.findChildViewById(rootView, id);
      if (membersCountText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ExistingBowlBinding((LinearLayout) rootView, bowlLogoImage, bowlNameText,
          joinBowlButton, membersCountText);
    }
    // Only reached on a break; builds the message from the resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
