/*
 * Gives typed access to the views of a join-request row, including its approve and dismiss texts,
 * the requester's name, company and position texts, and a ProfileAvatarView. inflate creates the
 * row from its layout and passes it to bind. bind looks up the eight required children in order
 * and returns a holder, or throws naming the first one that is absent. The root LinearLayout is
 * exposed twice, through getRoot and through the requestContainer field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class JoinRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approveRequestBtn;

  @NonNull
  public final TextView dismissRequestBtn;

  @NonNull
  public final LinearLayout invitedByMemberLl;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final TextView requestCompanyTv;

  @NonNull
  public final TextView requestNameTv;

  @NonNull
  public final TextView requestPositionTv;

  @NonNull
  public final ProfileAvatarView requestToJoinAvatarPv;

  /**
   * Holds the same LinearLayout as rootView, so callers can reach the row root through a public
   * field as well as through getRoot.
   */
  @NonNull
  public final LinearLayout requestContainer;

  private JoinRequestBinding(@NonNull LinearLayout rootView, @NonNull TextView approveRequestBtn,
      @NonNull TextView dismissRequestBtn, @NonNull LinearLayout invitedByMemberLl,
      @NonNull ImageView noteIv, @NonNull TextView requestCompanyTv,
      @NonNull TextView requestNameTv, @NonNull TextView requestPositionTv,
      @NonNull ProfileAvatarView requestToJoinAvatarPv, @NonNull LinearLayout requestContainer) {
    this.rootView = rootView;
    this.approveRequestBtn = approveRequestBtn;
    this.dismissRequestBtn = dismissRequestBtn;
    this.invitedByMemberLl = invitedByMemberLl;
    this.noteIv = noteIv;
    this.requestCompanyTv = requestCompanyTv;
    this.requestNameTv = requestNameTv;
    this.requestPositionTv = requestPositionTv;
    this.requestToJoinAvatarPv = requestToJoinAvatarPv;
    this.requestContainer = requestContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinRequestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row joins it just when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_holder_join_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both button texts are absent,
      // the error names approve_request_btn.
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

      id = R.id.invited_by_member_ll;
      LinearLayout invitedByMemberLl = ViewBindings.findChildViewById(rootView, id);
      if (invitedByMemberLl == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = ViewBindings.findChildViewById(rootView, id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.request_company_tv;
      TextView requestCompanyTv = ViewBindings.findChildViewById(rootView, id);
      if (requestCompanyTv == null) {
        break missingId;
      }

      id = R.id.request_name_tv;
      TextView requestNameTv = ViewBindings.findChildViewById(rootView, id);
      if (requestNameTv == null) {
        break missingId;
      }

      id = R.id.request_position_tv;
      TextView requestPositionTv = ViewBindings.findChildViewById(rootView, id);
      if (requestPositionTv == null) {
        break missingId;
      }

      id = R.id.request_to_join_avatar_pv;
      // The result is cast to ProfileAvatarView by the assignment, so a view with this id of a
      // different type throws ClassCastException rather than returning null.
      ProfileAvatarView requestToJoinAvatarPv = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinAvatarPv == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // a wrong root type.
      LinearLayout requestContainer = (LinearLayout) rootView;

      return new JoinRequestBinding((LinearLayout) rootView, approveRequestBtn, dismissRequestBtn,
          invitedByMemberLl, noteIv, requestCompanyTv, requestNameTv, requestPositionTv,
          requestToJoinAvatarPv, requestContainer);
    }
    // For example, if only request_position_tv is absent, id still holds that lookup and the
    // message ends with a name such as package:id/request_position_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
