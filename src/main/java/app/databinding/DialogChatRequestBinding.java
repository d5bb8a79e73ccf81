/*
 * Wraps the views of the chat-request dialog layout in typed fields so callers avoid repeated
 * lookups. inflate builds the layout and hands its root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up seven views by ID in a fixed order and throws at the
 * first one absent, so a returned binding has every field set. The root must be a
 * NestedScrollView, because bind casts to it and getRoot returns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileContainerView;
import com.vallevia.fishbowl.ui.customviews.ProfileSignTypeView;
import com.vallevia.fishbowl.ui.customviews.ThingsInCommonView;

public final class DialogChatRequestBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot. It is not among the looked-up
   * children.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout startChattingContainer;

  @NonNull
  public final TextView startChattingTitle;

  @NonNull
  public final ProfileContainerView profileContainer;

  /**
   * Found under the ID root_view, but it is a card inside the layout, not the scroll view that
   * getRoot returns.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ProfileSignTypeView signTypeChooser;

  @NonNull
  public final TextView startChattingText;

  @NonNull
  public final ThingsInCommonView thingsInCommon;

  private DialogChatRequestBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout startChattingContainer, @NonNull TextView startChattingTitle,
      @NonNull ProfileContainerView profileContainer, @NonNull CardView rootCard,
      @NonNull ProfileSignTypeView signTypeChooser, @NonNull TextView startChattingText,
      @NonNull ThingsInCommonView thingsInCommon) {
    this.rootView = rootView;
    this.startChattingContainer = startChattingContainer;
    this.startChattingTitle = startChattingTitle;
    this.profileContainer = profileContainer;
    this.rootCard = rootCard;
    this.signTypeChooser = signTypeChooser;
    this.startChattingText = startChattingText;
    this.thingsInCommon = thingsInCommon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRequestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while still
    // returning the layout's own root. With attach true, inflate would return parent, and bind
    // would get the wrong view.
    View root = inflater.inflate(R.layout.dialog_chat_request, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. With
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id naming the first
    // view not found, and that is the view the error reports.
    missingId: {
      id = R.id.d_cr_start_chatting_container_ll;
      LinearLayout startChattingContainer = ViewBindings.findChildViewById(rootView, id);
      if (startChattingContainer == null) {
        break missingId;
      }

      id = R.id.d_cr_start_chatting_title_tv;
      TextView startChattingTitle = ViewBindings.findChildViewById(rootView, id);
      if (startChattingTitle == null) {
        break missingId;
      }

      id = R.id.profile_container_pcv;
      ProfileContainerView profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.root_view;
      CardView rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.sign_type_chooser_stcv;
      ProfileSignTypeView signTypeChooser = ViewBindings.findChildViewById(rootView, id);
      if (signTypeChooser == null) {
        break missingId;
      }

      id = R.id.start_chatting_tv;
      TextView startChattingText = ViewBindings.findChildViewById(rootView, id);
      if (startChattingText == null) {
        break missingId;
      }

      id = R.id.things_in_common_view_ticv;
      ThingsInCommonView thingsInCommon = ViewBindings.findChildViewById(rootView, id);
      if (thingsInCommon == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a NestedScrollView.
      return new DialogChatRequestBinding((NestedScrollView) rootView, startChattingContainer,
          startChattingTitle, profileContainer, rootCard, signTypeChooser, startChattingText,
          thingsInCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
