/*
 * Binds the view_holder_user layout, rooted in a ScrollView, to an actions row, four text views
 * and three custom profile views. inflate creates the layout under a caller-given parent and calls
 * bind. bind resolves the eight children one after another and throws, naming the first absent id,
 * if any lookup returns null. The resulting fields are public and final, so a holder reads the
 * views directly without further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;
import com.vallevia.fishbowl.ui.customviews.ProfileContainerView;
import com.vallevia.fishbowl.ui.customviews.ThingsInCommonView;
import com.vallevia.fishbowl.ui.customviews.TurnNetworking;

public final class UserProfileHolderBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout actionsContainerLl;
    /**
     * A DrawableTextView rather than a plain TextView, and cast to that class in bind.
     */
    @NonNull
    public final DrawableTextView followButtonTv;
    @NonNull
    public final TextView startChattingTv;
    @NonNull
    public final TextView viewFullProfileTv;
    @NonNull
    public final ProfileContainerView viewHolderUserProfileContainerPcv;
    @NonNull
    public final ThingsInCommonView viewHolderUserProfileThingsInCommonViewTicv;
    @NonNull
    public final TurnNetworking viewHolderUserProfileTurnNetworkingViewTn;
    @NonNull
    public final TextView waveHelloTv;

    /**
     * Private, so bind is the only path that builds an instance, and only after all eight views
     * are found.
     */
    private UserProfileHolderBinding(@NonNull ScrollView rootView2, @NonNull LinearLayout actionsContainerLl2, @NonNull DrawableTextView followButtonTv2, @NonNull TextView startChattingTv2, @NonNull TextView viewFullProfileTv2, @NonNull ProfileContainerView viewHolderUserProfileContainerPcv2, @NonNull ThingsInCommonView viewHolderUserProfileThingsInCommonViewTicv2, @NonNull TurnNetworking viewHolderUserProfileTurnNetworkingViewTn2, @NonNull TextView waveHelloTv2) {
        this.rootView = rootView2;
        this.actionsContainerLl = actionsContainerLl2;
        this.followButtonTv = followButtonTv2;
        this.startChattingTv = startChattingTv2;
        this.viewFullProfileTv = viewFullProfileTv2;
        this.viewHolderUserProfileContainerPcv = viewHolderUserProfileContainerPcv2;
        this.viewHolderUserProfileThingsInCommonViewTicv = viewHolderUserProfileThingsInCommonViewTicv2;
        this.viewHolderUserProfileTurnNetworkingViewTn = viewHolderUserProfileTurnNetworkingViewTn2;
        this.waveHelloTv = waveHelloTv2;
    }

    @NonNull
    public static UserProfileHolderBinding bind(@NonNull View rootView2) {
        // The id dm_actions_container_ll fills actionsContainerLl; id is updated before each
        // lookup so the exception names the one that failed.
        int id = R.id.dm_actions_container_ll;
        LinearLayout actionsContainerLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.dm_actions_container_ll);
        if (actionsContainerLl2 != null) {
            id = R.id.follow_button_tv;
            // The cast throws ClassCastException if the layout declares a different class under
            // follow_button_tv.
            DrawableTextView followButtonTv2 = (DrawableTextView) ViewBindings.findChildViewById(rootView2, R.id.follow_button_tv);
            if (followButtonTv2 != null) {
                id = R.id.start_chatting_tv;
                TextView startChattingTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.start_chatting_tv);
                if (startChattingTv2 != null) {
                    id = R.id.view_full_profile_tv;
                    TextView viewFullProfileTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.view_full_profile_tv);
                    if (viewFullProfileTv2 != null) {
                        id = R.id.view_holder_user_profile_container_pcv;
                        // The three custom views are cast the same way, so each must be declared
                        // in the layout as that class or a subclass.
                        ProfileContainerView viewHolderUserProfileContainerPcv2 = (ProfileContainerView) ViewBindings.findChildViewById(rootView2, R.id.view_holder_user_profile_container_pcv);
                        if (viewHolderUserProfileContainerPcv2 != null) {
                            id = R.id.view_holder_user_profile_things_in_common_view_ticv;
                            ThingsInCommonView viewHolderUserProfileThingsInCommonViewTicv2 = (ThingsInCommonView) ViewBindings.findChildViewById(rootView2, R.id.view_holder_user_profile_things_in_common_view_ticv);
                            if (viewHolderUserProfileThingsInCommonViewTicv2 != null) {
                                id = R.id.view_holder_user_profile_turn_networking_view_tn;
                                TurnNetworking viewHolderUserProfileTurnNetworkingViewTn2 = (TurnNetworking) ViewBindings.findChildViewById(rootView2, R.id.view_holder_user_profile_turn_networking_view_tn);
                                if (viewHolderUserProfileTurnNetworkingViewTn2 != null) {
                                    id = R.id.wave_hello_tv;
                                    TextView waveHelloTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.wave_hello_tv);
                                    if (waveHelloTv2 != null) {
                                        // Reached only when all eight lookups succeeded; the root
                                        // cast requires a ScrollView.
                                        return new UserProfileHolderBinding((ScrollView) rootView2, actionsContainerLl2, followButtonTv2, startChattingTv2, viewFullProfileTv2, viewHolderUserProfileContainerPcv2, viewHolderUserProfileThingsInCommonViewTicv2, viewHolderUserProfileTurnNetworkingViewTn2, waveHelloTv2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with view_full_profile_tv absent, id equals view_full_profile_tv here, and the
        // three custom views after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @NonNull
    public static UserProfileHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than the parent; attaching, if requested,
        // happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_holder_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
