/*
 * Binds the nine views that InviteUsersView uses and sends clicks on the share_rl view to
 * onSearchIcClick. Each lookup throws if its id is missing, and the typed lookups also throw if
 * the view has another type. unbind clears all nine fields, detaches the click listener and
 * refuses to run twice.
 */
package com.vallevia.fishbowl.views.invitesViews;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.UniversalRecyclerView;
import com.vallevia.fishbowl.ui.customviews.DisabledContactView;
import com.vallevia.fishbowl.ui.customviews.SharePanel;

public class InviteUsersView_ViewBinding implements Unbinder {
  private InviteUsersView target;

  private View shareView;

  public InviteUsersView_ViewBinding(final InviteUsersView target, View source) {
    this.target = target;

    target.recyclerModelView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerModelView'", UniversalRecyclerView.class);
    target.customSearchView = Utils.findRequiredViewAsType(source, R.id.customSearchView, "field 'customSearchView'", CustomSearchView.class);
    target.sharePanel = Utils.findRequiredViewAsType(source, R.id.copy_container_ll, "field 'sharePanel'", SharePanel.class);
    target.messageInputEt = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'messageInputEt'", EditText.class);
    target.shareHeadPostContainerLl = Utils.findRequiredViewAsType(source, R.id.share_head_container_ll, "field 'shareHeadPostContainerLl'", LinearLayout.class);
    target.askForContactsPermissionView = Utils.findRequiredViewAsType(source, R.id.askForContactsPermissions, "field 'askForContactsPermissionView'", AskForContactsPermissionView.class);
    // This one is bound as a plain View without a cast, so any view type with that id is accepted.
    target.weAreProcessingYourContacts = Utils.findRequiredView(source, R.id.weAreProcessingYourContacts, "field 'weAreProcessingYourContacts'");
    target.previewModelIv = Utils.findRequiredViewAsType(source, R.id.model_image_preview_iv, "field 'previewModelIv'", ImageView.class);
    target.disabledContactView = Utils.findRequiredViewAsType(source, R.id.disabled_contacts_view_dcv, "field 'disabledContactView'", DisabledContactView.class);
    View view;
    // Only the click handler uses this view; no target field receives it, which is why it is
    // stored only in shareView.
    view = Utils.findRequiredView(source, R.id.share_rl, "method 'onSearchIcClick'");
    shareView = view;
    // Rapid repeat taps on the share view collapse into a single onSearchIcClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIcClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteUsersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerModelView = null;
    target.customSearchView = null;
    target.sharePanel = null;
    target.messageInputEt = null;
    target.shareHeadPostContainerLl = null;
    target.askForContactsPermissionView = null;
    target.weAreProcessingYourContacts = null;
    target.previewModelIv = null;
    target.disabledContactView = null;

    // The listener is removed before the reference is dropped, so the view stops calling into the
    // cleared target.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
