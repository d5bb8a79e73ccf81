/*
 * Binds a request dialog layout whose root is a NestedScrollView to eight required children:
 * approve and dismiss text buttons, two LinearLayout containers, a request-reason TextView, a
 * ProfileContainerView, a ThingsInCommonView and a CardView. inflate produces the tree without
 * attaching, attaches it if asked, then defers to bind. bind checks the children one after another
 * in the order of its id assignments and builds the binding only when every lookup returned a
 * view; otherwise the id held at the break names the missing child in the thrown
 * NullPointerException.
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
import com.vallevia.fishbowl.ui.customviews.ThingsInCommonView;

public final class MemberRequestDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView approveRequestBtn;

  @NonNull
  public final TextView dismissRequestBtn;

  @NonNull
  public final LinearLayout dmActionsContainerLl;

  @NonNull
  public final ProfileContainerView profileContainerPcv;

  @NonNull
  public final LinearLayout requestReasonContailerLl;

  @NonNull
  public final TextView requestReasonTv;

  /**
   * A CardView found by the id root_view under the root; it is a separate field from rootView,
   * which holds the NestedScrollView returned by getRoot.
   */
  @NonNull
  public final CardView rootView1;

  @NonNull
  public final ThingsInCommonView thingsInCommonViewTicv;

  private MemberRequestDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView approveRequestBtn, @NonNull TextView dismissRequestBtn,
      @NonNull LinearLayout dmActionsContainerLl,
      @NonNull ProfileContainerView profileContainerPcv,
      @NonNull LinearLayout requestReasonContailerLl, @NonNull TextView requestReasonTv,
      @NonNull CardView rootView1, @NonNull ThingsInCommonView thingsInCommonViewTicv) {
    this.rootView = rootView;
    this.approveRequestBtn = approveRequestBtn;
    this.dismissRequestBtn = dismissRequestBtn;
    this.dmActionsContainerLl = dmActionsContainerLl;
    this.profileContainerPcv = profileContainerPcv;
    this.requestReasonContailerLl = requestReasonContailerLl;
    this.requestReasonTv = requestReasonTv;
    this.rootView1 = rootView1;
    this.thingsInCommonViewTicv = thingsInCommonViewTicv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_member_request, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberRequestDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.approve_request_btn;
      TextView approveRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveRequestBtn == null) {
        break missingId;
      }

      id = R.id.dismiss_request_btn;
      TextView dismissRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissRequestBtn == null) {
        break missingId;
      }

      id = R.id.dm_actions_container_ll;
      LinearLayout dmActionsContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (dmActionsContainerLl == null) {
        break missingId;
      }

      id = R.id.profile_container_pcv;
      ProfileContainerView profileContainerPcv = ViewBindings.findChildViewById(rootView, id);
      if (profileContainerPcv == null) {
        break missingId;
      }

      id = R.id.request_reason_contailer_ll;
      LinearLayout requestReasonContailerLl = ViewBindings.findChildViewById(rootView, id);
      if (requestReasonContailerLl == null) {
        break missingId;
      }

      id = R.id.request_reason_tv;
      TextView requestReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (requestReasonTv == null) {
        break missingId;
      }

      // This lookup is by id under the root, so it yields the CardView carrying that id, not the
      // NestedScrollView root itself.
      id = R.id.root_view;
      CardView rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.things_in_common_view_ticv;
      ThingsInCommonView thingsInCommonViewTicv = ViewBindings.findChildViewById(rootView, id);
      if (thingsInCommonViewTicv == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed; the cast requires the dialog layout's root
      // to be a NestedScrollView.
      return new MemberRequestDialogBinding((NestedScrollView) rootView, approveRequestBtn,
          dismissRequestBtn, dmActionsContainerLl, profileContainerPcv, requestReasonContailerLl,
          requestReasonTv, rootView1, thingsInCommonViewTicv);
    }
    // id still holds the lookup that failed, e.g. request_reason_tv if the first five succeeded,
    // and getResourceName expands it to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
