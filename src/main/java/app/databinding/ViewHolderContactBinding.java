/*
 * Binds one contact row: an avatar, a name, a company line, an add-contact label and one more text
 * view. It is likely inflated per row by a list adapter via inflate, or bound to an existing row
 * through bind. bind finds five children in turn and throws on the first missing ID, so a returned
 * binding is complete. The row root is a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class ViewHolderContactBinding implements ViewBinding {
  /**
   * The LinearLayout row root. getRoot returns it for use as the item view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addContactText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final ProfileAvatarView contactAvatar;

  /**
   * Looked up by the ID hardcoded_tv, like any other required child. If it is absent, binding
   * fails.
   */
  @NonNull
  public final TextView hardcodedText;

  @NonNull
  public final TextView nameText;

  private ViewHolderContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addContactText, @NonNull TextView companyText,
      @NonNull ProfileAvatarView contactAvatar, @NonNull TextView hardcodedText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.addContactText = addContactText;
    this.companyText = companyText;
    this.contactAvatar = contactAvatar;
    this.hardcodedText = hardcodedText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderContactBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adding the view manually only when asked keeps the returned root the row itself. Adapters
    // usually pass false, because RecyclerView attaches item views itself.
    View root = inflater.inflate(R.layout.view_holder_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderContactBinding bind(@NonNull View rootView) {
    int id;
    // The ID names mix two styles, some snake_case and some camelCase. Each must match the layout
    // file exactly for its lookup to succeed.
    missingId: {
      id = R.id.add_contact_tv;
      TextView addContactText = ViewBindings.findChildViewById(rootView, id);
      if (addContactText == null) {
        break missingId;
      }

      id = R.id.companyTextView;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.contact_avatar_pav;
      ProfileAvatarView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.hardcoded_tv;
      TextView hardcodedText = ViewBindings.findChildViewById(rootView, id);
      if (hardcodedText == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a wrongly typed root is detected only after all
      // five children were found.
      return new ViewHolderContactBinding((LinearLayout) rootView, addContactText, companyText,
          contactAvatar, hardcodedText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
