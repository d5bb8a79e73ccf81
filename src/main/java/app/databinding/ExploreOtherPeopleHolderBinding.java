/*
 * Binds a view-holder layout with a FrameLayout root to two TextViews, a PushView and a
 * RelativeLayout container for other users. inflate creates the tree unattached, adds it to the
 * parent only on request, and passes it to bind, which resolves each child by id in turn. The
 * first id that resolves to no view is turned into its resource name and thrown as a
 * NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.PushView;

public final class ExploreOtherPeopleHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bowlSettingsTv;

  @NonNull
  public final TextView vhChatWithOtherMembersLabelTv;

  @NonNull
  public final PushView vhEopToggleOnPv;

  @NonNull
  public final RelativeLayout vhOtherUsersContainerRl;

  private ExploreOtherPeopleHolderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bowlSettingsTv, @NonNull TextView vhChatWithOtherMembersLabelTv,
      @NonNull PushView vhEopToggleOnPv, @NonNull RelativeLayout vhOtherUsersContainerRl) {
    this.rootView = rootView;
    this.bowlSettingsTv = bowlSettingsTv;
    this.vhChatWithOtherMembersLabelTv = vhChatWithOtherMembersLabelTv;
    this.vhEopToggleOnPv = vhEopToggleOnPv;
    this.vhOtherUsersContainerRl = vhOtherUsersContainerRl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreOtherPeopleHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent supply layout
    // parameters; attachment, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.view_holder_explore_other_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreOtherPeopleHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bowl_settings_tv;
      TextView bowlSettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlSettingsTv == null) {
        break missingId;
      }

      id = R.id.vh_chat_with_other_members_label_tv;
      TextView vhChatWithOtherMembersLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (vhChatWithOtherMembersLabelTv == null) {
        break missingId;
      }

      id = R.id.vh_eop_toggle_on_pv;
      // The found view is assigned to a PushView variable, so a view of another type under this id
      // fails with ClassCastException rather than the missing-view error.
      PushView vhEopToggleOnPv = ViewBindings.findChildViewById(rootView, id);
      if (vhEopToggleOnPv == null) {
        break missingId;
      }

      id = R.id.vh_other_users_container_rl;
      RelativeLayout vhOtherUsersContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (vhOtherUsersContainerRl == null) {
        break missingId;
      }

      // All four children exist here; the cast needs the layout root to be a FrameLayout.
      return new ExploreOtherPeopleHolderBinding((FrameLayout) rootView, bowlSettingsTv,
          vhChatWithOtherMembersLabelTv, vhEopToggleOnPv, vhOtherUsersContainerRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
