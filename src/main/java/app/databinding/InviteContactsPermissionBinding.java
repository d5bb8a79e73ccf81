/*
 * Binds the view_ask_for_contacts_permissions layout to typed fields under a ConstraintLayout
 * root: a background image, a connect button, a label, a SweepStakesView and a linear container.
 * inflate creates the hierarchy and delegates to bind. bind resolves the five children by id in
 * order and stops at the first one missing. The holder only exposes the views and sets no
 * listeners, including none on connectBtn.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SweepStakesView;

public final class InviteContactsPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgInviteFriendsIv;

    /**
     * findChildViewById is generic, so the assignment in bind casts to AppCompatButton; a view
     * with this id of an unrelated type fails there with ClassCastException.
     */
    @NonNull
    public final AppCompatButton connectBtn;

    @NonNull
    public final TextView connectContactsLabelTv;

    @NonNull
    public final SweepStakesView sweepstakesView;

    @NonNull
    public final LinearLayout userIconsLl;

    private InviteContactsPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bgInviteFriendsIv, @NonNull AppCompatButton connectBtn,
            @NonNull TextView connectContactsLabelTv, @NonNull SweepStakesView sweepstakesView,
            @NonNull LinearLayout userIconsLl) {
        this.rootView = rootView;
        this.bgInviteFriendsIv = bgInviteFriendsIv;
        this.connectBtn = connectBtn;
        this.connectContactsLabelTv = connectContactsLabelTv;
        this.sweepstakesView = sweepstakesView;
        this.userIconsLl = userIconsLl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteContactsPermissionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation finishes before bind runs, so bind always sees the fully built hierarchy
        // whether or not it was attached to parent.
        View root = inflater.inflate(R.layout.view_ask_for_contacts_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteContactsPermissionBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing falls through to the error below.
        int id;
        // Order matters only for which id is reported: if both the button and the sweepstakes view
        // are absent, the message names connect_btn because it is checked first.
        missingId: {
            id = R.id.bg_invite_friends_iv;
            ImageView bgInviteFriendsIv = ViewBindings.findChildViewById(rootView, id);
            if (bgInviteFriendsIv == null) {
                break missingId;
            }

            id = R.id.connect_btn;
            AppCompatButton connectBtn = ViewBindings.findChildViewById(rootView, id);
            if (connectBtn == null) {
                break missingId;
            }

            id = R.id.connect_contacts_label_tv;
            TextView connectContactsLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (connectContactsLabelTv == null) {
                break missingId;
            }

            id = R.id.sweepstakes_view;
            SweepStakesView sweepstakesView = ViewBindings.findChildViewById(rootView, id);
            if (sweepstakesView == null) {
                break missingId;
            }

            id = R.id.user_icons_ll;
            LinearLayout userIconsLl = ViewBindings.findChildViewById(rootView, id);
            if (userIconsLl == null) {
                break missingId;
            }

            // All five children are non-null by this point, which is what lets the fields carry
            // @NonNull.
            return new InviteContactsPermissionBinding((ConstraintLayout) rootView, bgInviteFriendsIv, connectBtn, connectContactsLabelTv, sweepstakesView, userIconsLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
