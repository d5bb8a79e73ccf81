/*
 * Binds the contacts-permission layout, a LinearLayout root with one required TextView, so callers
 * can reach that text view without looking it up themselves. inflate creates the layout and hands
 * its root to bind. bind either returns a complete binding or throws an exception naming the
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ContactsPermissionsNotGrantedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectContactsButton;

  private ContactsPermissionsNotGrantedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectContactsButton) {
    this.rootView = rootView;
    this.connectContactsButton = connectContactsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPermissionsNotGrantedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // Attaching to parent happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_contacts_permissons_not_granted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPermissionsNotGrantedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child when it is missing.
    int id;
    missingId: {
      TextView connectContactsButton = ViewBindings.findChildViewById(rootView, R.id.connectContactsButton);
      if (connectContactsButton == null) {
        id = R.id.connectContactsButton;
        break missingId;
      }
      return new ContactsPermissionsNotGrantedBinding((LinearLayout) rootView, connectContactsButton);
    }
    // This is reached only through the break above. getResourceName turns the numeric id into its
    // full package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
