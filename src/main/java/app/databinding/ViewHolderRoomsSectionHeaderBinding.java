/*
 * Binds the rooms section header layout. It exposes two texts and a "see all" button under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind looks up the
 * bottom text, the button and the top text in that order, and throws naming the first id it cannot
 * find. A returned binding therefore always has all three fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallevia.fishbowl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHolderRoomsSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomText;

  /**
   * Typed as AppCompatButton. The view with id vh_rs_see_all_btn must be that class or a subclass
   * of it, or the cast in bind throws.
   */
  @NonNull
  public final AppCompatButton seeAllButton;

  @NonNull
  public final TextView topText;

  private ViewHolderRoomsSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomText, @NonNull AppCompatButton seeAllButton,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.seeAllButton = seeAllButton;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderRoomsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the header root rather than parent. When
    // attachToParent is true, the root is added to parent on the next line.
    View root = inflater.inflate(R.layout.view_holder_rooms_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderRoomsSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go bottom, see-all, top, which is alphabetical by id rather than field order. If
      // both texts were absent, vh_rs_bottom_tv would be the one reported.
      id = R.id.vh_rs_bottom_tv;
      TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.vh_rs_see_all_btn;
      AppCompatButton seeAllButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.vh_rs_top_tv;
      TextView topText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires the layout root to be a ConstraintLayout.
      return new ViewHolderRoomsSectionHeaderBinding((ConstraintLayout) rootView, bottomText,
          seeAllButton, topText);
    }
    // Reached only through a break. The resource name of the id left by the failed lookup goes
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
