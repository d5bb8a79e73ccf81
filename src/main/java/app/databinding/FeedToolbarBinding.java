/*
 * Maps the toolbar_feed layout, whose root is a LinearLayout, onto ten required children: five
 * AppCompatImageView icons, a CustomMenuMessageIcon, two TextViews and two containers. inflate
 * creates the tree, attaches it to a parent only on request, and passes it to bind. bind resolves
 * every id in alphabetical order of id name and throws, naming the first one it cannot find. So a
 * successful binding always has all ten fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;

public final class FeedToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView exploreIcon;

    @NonNull
    public final AppCompatImageView logoIcon;

    @NonNull
    public final AppCompatImageView inviteIcon;

    /**
     * Bound to the messages_container_rl id, so this field is whatever CustomMenuMessageIcon
     * carries that container id, not a plain image view.
     */
    @NonNull
    public final CustomMenuMessageIcon messagesIcon;

    @NonNull
    public final AppCompatImageView notificationsIcon;

    @NonNull
    public final AppCompatImageView profileSettingIcon;

    @NonNull
    public final TextView queryTitleText;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout toolbarContainer;

    private FeedToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView exploreIcon, @NonNull AppCompatImageView logoIcon,
            @NonNull AppCompatImageView inviteIcon, @NonNull CustomMenuMessageIcon messagesIcon,
            @NonNull AppCompatImageView notificationsIcon,
            @NonNull AppCompatImageView profileSettingIcon, @NonNull TextView queryTitleText,
            @NonNull LinearLayout searchContainer, @NonNull TextView titleText,
            @NonNull RelativeLayout toolbarContainer) {
        this.rootView = rootView;
        this.exploreIcon = exploreIcon;
        this.logoIcon = logoIcon;
        this.inviteIcon = inviteIcon;
        this.messagesIcon = messagesIcon;
        this.notificationsIcon = notificationsIcon;
        this.profileSettingIcon = profileSettingIcon;
        this.queryTitleText = queryTitleText;
        this.searchContainer = searchContainer;
        this.titleText = titleText;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it; otherwise
     * parent only supplies layout parameters.
     */
    @NonNull
    public static FeedToolbarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null stops the lookups immediately. If explore_iv and invite_iv are both missing, only
     * explore_iv is named, because it is checked first.
     */
    @NonNull
    public static FeedToolbarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.explore_iv;
            AppCompatImageView exploreIcon = ViewBindings.findChildViewById(rootView, id);
            if (exploreIcon == null) {
                break missingId;
            }

            id = R.id.fishbowl_logo_iv;
            AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
            if (logoIcon == null) {
                break missingId;
            }

            id = R.id.invite_iv;
            AppCompatImageView inviteIcon = ViewBindings.findChildViewById(rootView, id);
            if (inviteIcon == null) {
                break missingId;
            }

            id = R.id.messages_container_rl;
            // The generic lookup is narrowed to CustomMenuMessageIcon at this assignment, so a
            // different view class under this id throws ClassCastException rather than taking the
            // missing-view path.
            CustomMenuMessageIcon messagesIcon = ViewBindings.findChildViewById(rootView, id);
            if (messagesIcon == null) {
                break missingId;
            }

            id = R.id.notifications_menu_iv;
            AppCompatImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
            if (notificationsIcon == null) {
                break missingId;
            }

            id = R.id.profile_setting_iv;
            AppCompatImageView profileSettingIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileSettingIcon == null) {
                break missingId;
            }

            id = R.id.query_title_tv;
            TextView queryTitleText = ViewBindings.findChildViewById(rootView, id);
            if (queryTitleText == null) {
                break missingId;
            }

            id = R.id.search_ll;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            // The search is limited to this root's subtree, so the same id in other layouts does
            // not interfere; within this tree, findViewById returns the first match found.
            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar_container_rl;
            RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups pass.
            return new FeedToolbarBinding((LinearLayout) rootView, exploreIcon, logoIcon,
                    inviteIcon, messagesIcon, notificationsIcon, profileSettingIcon, queryTitleText,
                    searchContainer, titleText, toolbarContainer);
        }
        // Reached only through a break, with id naming the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
