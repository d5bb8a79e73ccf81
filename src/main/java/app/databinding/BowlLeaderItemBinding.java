/*
 * Binds an already-inflated item layout with a RelativeLayout root to typed fields for its avatar,
 * three text views and a linear container. Only bind is offered, so callers inflate the layout
 * themselves and pass its root. bind looks up each child by id and builds an immutable holder
 * whose getRoot returns the root it was given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

/**
 * Every field is final and set once in the private constructor, so an instance can only come from
 * bind and always has all five children non-null.
 */
public final class BowlLeaderItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProfileAvatarView bowlLeaderAvatarPav;

    @NonNull
    public final TextView bowlLeaderCompanyTv;

    @NonNull
    public final LinearLayout bowlLeaderContainerLl;

    @NonNull
    public final TextView bowlLeaderNameTv;

    @NonNull
    public final TextView bowlLeaderTitleTv;

    private BowlLeaderItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ProfileAvatarView bowlLeaderAvatarPav, @NonNull TextView bowlLeaderCompanyTv,
            @NonNull LinearLayout bowlLeaderContainerLl, @NonNull TextView bowlLeaderNameTv,
            @NonNull TextView bowlLeaderTitleTv) {
        this.rootView = rootView;
        this.bowlLeaderAvatarPav = bowlLeaderAvatarPav;
        this.bowlLeaderCompanyTv = bowlLeaderCompanyTv;
        this.bowlLeaderContainerLl = bowlLeaderContainerLl;
        this.bowlLeaderNameTv = bowlLeaderNameTv;
        this.bowlLeaderTitleTv = bowlLeaderTitleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BowlLeaderItemBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing falls through to the error below.
        int id;
        // The labeled block lets each failed lookup jump out while id still holds the id just
        // tried, so one shared throw can report which view was missing; if the avatar is found but
        // R.id.bowl_leader_company_tv is not, id stays at that value.
        missingId: {
            id = R.id.bowl_leader_avatar_pav;
            ProfileAvatarView bowlLeaderAvatarPav = ViewBindings.findChildViewById(rootView, id);
            if (bowlLeaderAvatarPav == null) {
                break missingId;
            }

            id = R.id.bowl_leader_company_tv;
            TextView bowlLeaderCompanyTv = ViewBindings.findChildViewById(rootView, id);
            if (bowlLeaderCompanyTv == null) {
                break missingId;
            }

            id = R.id.bowl_leader_container_ll;
            LinearLayout bowlLeaderContainerLl = ViewBindings.findChildViewById(rootView, id);
            if (bowlLeaderContainerLl == null) {
                break missingId;
            }

            id = R.id.bowl_leader_name_tv;
            TextView bowlLeaderNameTv = ViewBindings.findChildViewById(rootView, id);
            if (bowlLeaderNameTv == null) {
                break missingId;
            }

            id = R.id.bowl_leader_title_tv;
            TextView bowlLeaderTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (bowlLeaderTitleTv == null) {
                break missingId;
            }

            // The cast needs rootView to be a RelativeLayout; any other type throws
            // ClassCastException even after every child was found.
            return new BowlLeaderItemBinding((RelativeLayout) rootView, bowlLeaderAvatarPav,
                    bowlLeaderCompanyTv, bowlLeaderContainerLl, bowlLeaderNameTv,
                    bowlLeaderTitleTv);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception names
        // the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
