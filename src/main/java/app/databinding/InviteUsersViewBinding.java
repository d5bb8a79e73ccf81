/*
 * Binds the invite-users layout: twelve child views plus a nested binding for the included
 * processing-contacts view, all required. inflate creates the tree from view_invite_users_view and
 * passes it to bind, which finds each child by id in a fixed order. bind either builds the binding
 * or throws NullPointerException naming the first id that is absent. Only the three-argument
 * inflate exists here, so callers must supply the parent and the attach flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DisabledContactView;
import com.vallevia.fishbowl.ui.customviews.SharePanel;
import com.vallevia.fishbowl.views.invitesViews.AskForContactsPermissionView;
import com.vallevia.fishbowl.views.invitesViews.CustomSearchView;

public final class InviteUsersViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AskForContactsPermissionView askForContactsPermission;

  @NonNull
  public final RecyclerView contactsRv;

  @NonNull
  public final SharePanel copyContainer;

  @NonNull
  public final CustomSearchView customSearchView;

  @NonNull
  public final DisabledContactView disabledContactsView;

  @NonNull
  public final EditText messageEt;

  @NonNull
  public final ImageView modelImagePreviewIv;

  @NonNull
  public final NestedScrollView permissionScrollableViewNsv;

  @NonNull
  public final FrameLayout progressBarFl;

  /**
   * Unlike the other fields this holds a binding, not a view: bind wraps the view found under
   * weAreProcessingYourContacts with FrameBinding.bind.
   */
  @NonNull
  public final FrameBinding processingContacts;

  @NonNull
  public final LinearLayout shareHeadContainer;

  @NonNull
  public final RelativeLayout shareRl;

  /**
   * Parameter order differs from field order, with processingContacts last; bind passes arguments
   * in this signature's order, so a new view must be added here, in the fields and in that call
   * together.
   */
  private InviteUsersViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AskForContactsPermissionView askForContactsPermission,
      @NonNull RecyclerView contactsRv, @NonNull SharePanel copyContainer,
      @NonNull CustomSearchView customSearchView,
      @NonNull DisabledContactView disabledContactsView, @NonNull EditText messageEt,
      @NonNull ImageView modelImagePreviewIv, @NonNull NestedScrollView permissionScrollableViewNsv,
      @NonNull FrameLayout progressBarFl, @NonNull LinearLayout shareHeadContainer,
      @NonNull RelativeLayout shareRl, @NonNull FrameBinding processingContacts) {
    this.rootView = rootView;
    this.askForContactsPermission = askForContactsPermission;
    this.contactsRv = contactsRv;
    this.copyContainer = copyContainer;
    this.customSearchView = customSearchView;
    this.disabledContactsView = disabledContactsView;
    this.messageEt = messageEt;
    this.modelImagePreviewIv = modelImagePreviewIv;
    this.permissionScrollableViewNsv = permissionScrollableViewNsv;
    this.progressBarFl = progressBarFl;
    this.processingContacts = processingContacts;
    this.shareHeadContainer = shareHeadContainer;
    this.shareRl = shareRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteUsersViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root even when parent is given, letting parent
    // supply layout params; the manual addView that follows means attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.view_invite_users_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteUsersViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on a break, it still holds the id of the view
    // that was not found; the checks stop at the first missing view.
    missingId: {
      id = R.id.askForContactsPermissions;
      AskForContactsPermissionView askForContactsPermission = ViewBindings.findChildViewById(rootView, id);
      if (askForContactsPermission == null) {
        break missingId;
      }

      id = R.id.contacts_rv;
      RecyclerView contactsRv = ViewBindings.findChildViewById(rootView, id);
      if (contactsRv == null) {
        break missingId;
      }

      // The id copy_container_ll does not match the field name copyContainer; what gets bound is
      // decided by this id alone.
      id = R.id.copy_container_ll;
      SharePanel copyContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyContainer == null) {
        break missingId;
      }

      id = R.id.customSearchView;
      CustomSearchView customSearchView = ViewBindings.findChildViewById(rootView, id);
      if (customSearchView == null) {
        break missingId;
      }

      id = R.id.disabled_contacts_view_dcv;
      DisabledContactView disabledContactsView = ViewBindings.findChildViewById(rootView, id);
      if (disabledContactsView == null) {
        break missingId;
      }

      id = R.id.message_et;
      EditText messageEt = ViewBindings.findChildViewById(rootView, id);
      if (messageEt == null) {
        break missingId;
      }

      id = R.id.model_image_preview_iv;
      ImageView modelImagePreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (modelImagePreviewIv == null) {
        break missingId;
      }

      id = R.id.permission_scrollable_view_nsv;
      NestedScrollView permissionScrollableViewNsv = ViewBindings.findChildViewById(rootView, id);
      if (permissionScrollableViewNsv == null) {
        break missingId;
      }

      id = R.id.progress_bar_fl;
      FrameLayout progressBarFl = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFl == null) {
        break missingId;
      }

      id = R.id.share_head_container_ll;
      LinearLayout shareHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareHeadContainer == null) {
        break missingId;
      }

      id = R.id.share_rl;
      RelativeLayout shareRl = ViewBindings.findChildViewById(rootView, id);
      if (shareRl == null) {
        break missingId;
      }

      // Looked up as a plain View because it is handed to FrameBinding.bind rather than stored
      // directly; a missing view is reported through the same break as the others.
      id = R.id.weAreProcessingYourContacts;
      View processingContacts = ViewBindings.findChildViewById(rootView, id);
      if (processingContacts == null) {
        break missingId;
      }
      FrameBinding binding_processingContacts = FrameBinding.bind(processingContacts);

      // The root must be a RelativeLayout; the cast throws ClassCastException otherwise.
      return new InviteUsersViewBinding((RelativeLayout) rootView, askForContactsPermission,
          contactsRv, copyContainer, customSearchView, disabledContactsView, messageEt,
          modelImagePreviewIv, permissionScrollableViewNsv, progressBarFl,
          shareHeadContainer, shareRl, binding_processingContacts);
    }
    // Only reached via break; the id is converted to its resource name so the exception message
    // names the layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
