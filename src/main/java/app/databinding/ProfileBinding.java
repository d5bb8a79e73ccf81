/*
 * Wraps the fragment_profile layout: a CoordinatorLayout holding an app bar, a profile header,
 * tabs, a user bowls section, a checklist compose view, a scroll view and an included empty state.
 * inflate creates the tree and passes it to bind. bind looks up seventeen children by id in order,
 * wraps the included empty-state view in its own binding and reuses the root itself as the
 * coordinator reference. The holder is built only after every lookup succeeds; otherwise the first
 * missing id is named in a NullPointerException. getRoot hands back that same CoordinatorLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.AboutUserView;
import com.vallevia.fishbowl.ui.customviews.CustomAppBarLayout;
import com.vallevia.fishbowl.ui.customviews.ProfileContainerView;
import com.vallevia.fishbowl.ui.customviews.UserBowlsView;
import com.google.android.material.tabs.TabLayout;

/**
 * The constructor is private and bind calls it only on full success, so each public field is
 * non-null for the life of the object.
 */
public final class ProfileBinding implements ViewBinding {
    @NonNull private final CoordinatorLayout rootView;

    @NonNull
    public final AboutUserView aboutUserView;

    /**
     * Resolved by the id empty_screen_ns, so renaming that id in the layout means changing the
     * lookup in bind, not this field.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Only the binding of the included layout is kept; the raw view found under empty_state_view
     * is not stored separately.
     */
    @NonNull
    public final ExploreTrendingEmptyBinding emptyState;

    @NonNull
    public final ImageView expandUserInfoIcon;

    @NonNull
    public final LinearLayout informationIconContainer;

    @NonNull
    public final TextView manageUserBowlsText;

    @NonNull
    public final CustomAppBarLayout appBar;

    @NonNull
    public final CardView profileContainerCard;

    @NonNull
    public final ProfileContainerView profileContainerView;

    /**
     * Refers to the same object as rootView. No lookup is made for it, so it can never be the id
     * reported as missing.
     */
    @NonNull
    public final CoordinatorLayout profileCoordinator;

    @NonNull
    public final FrameLayout profileFragmentContainer;

    @NonNull
    public final RelativeLayout profileHeaderContent;

    @NonNull
    public final View tabsBackground;

    @NonNull
    public final TabLayout userTabs;

    @NonNull
    public final RelativeLayout userBowlsContainer;

    @NonNull
    public final TextView userBowlsTitle;

    /**
     * A custom view type: the lookup returns it as UserBowlsView, so a different widget under
     * user_bowls_view_ubv would fail with a cast error, not a missing-id error.
     */
    @NonNull
    public final UserBowlsView userBowlsView;

    /**
     * A ComposeView, so its content comes from Compose code set on it after binding, not from the
     * layout tree.
     */
    @NonNull
    public final ComposeView userChecklist;

    private ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AboutUserView aboutUserView,
            @NonNull NestedScrollView scrollView, @NonNull ExploreTrendingEmptyBinding emptyState,
            @NonNull ImageView expandUserInfoIcon,
            @NonNull LinearLayout informationIconContainer, @NonNull TextView manageUserBowlsText,
            @NonNull CustomAppBarLayout appBar, @NonNull CardView profileContainerCard,
            @NonNull ProfileContainerView profileContainerView,
            @NonNull CoordinatorLayout profileCoordinator,
            @NonNull FrameLayout profileFragmentContainer,
            @NonNull RelativeLayout profileHeaderContent, @NonNull View tabsBackground,
            @NonNull TabLayout userTabs, @NonNull RelativeLayout userBowlsContainer,
            @NonNull TextView userBowlsTitle, @NonNull UserBowlsView userBowlsView,
            @NonNull ComposeView userChecklist) {
        this.rootView = rootView;
        this.aboutUserView = aboutUserView;
        this.scrollView = scrollView;
        this.emptyState = emptyState;
        this.expandUserInfoIcon = expandUserInfoIcon;
        this.informationIconContainer = informationIconContainer;
        this.manageUserBowlsText = manageUserBowlsText;
        this.appBar = appBar;
        this.profileContainerCard = profileContainerCard;
        this.profileContainerView = profileContainerView;
        this.profileCoordinator = profileCoordinator;
        this.profileFragmentContainer = profileFragmentContainer;
        this.profileHeaderContent = profileHeaderContent;
        this.tabsBackground = tabsBackground;
        this.userTabs = userTabs;
        this.userBowlsContainer = userBowlsContainer;
        this.userBowlsTitle = userBowlsTitle;
        this.userBowlsView = userBowlsView;
        this.userChecklist = userChecklist;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that root itself reaches bind; parent, when given,
        // still shapes root's layout params, and attachment happens only through the addView
        // below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // Any failed lookup breaks to the throw after this block with id still set to the id that
        // failed. The return inside is therefore reached only when all seventeen lookups succeed.
        missingId: {
            id = R.id.about_user_view;
            AboutUserView aboutUserView = ViewBindings.findChildViewById(rootView, id);
            if (aboutUserView == null) {
                break missingId;
            }

            id = R.id.empty_screen_ns;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.empty_state_view;
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            // The nested binding is built here, before expand_user_info_iv is looked up. Any
            // exception it throws ends bind before the remaining lookups run.
            ExploreTrendingEmptyBinding binding_emptyState = ExploreTrendingEmptyBinding.bind(emptyState);

            id = R.id.expand_user_info_iv;
            ImageView expandUserInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandUserInfoIcon == null) {
                break missingId;
            }

            id = R.id.information_icon_ll;
            LinearLayout informationIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (informationIconContainer == null) {
                break missingId;
            }

            id = R.id.manage_user_bowls_tv;
            TextView manageUserBowlsText = ViewBindings.findChildViewById(rootView, id);
            if (manageUserBowlsText == null) {
                break missingId;
            }

            id = R.id.profile_app_bar;
            CustomAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.profile_container_cv;
            CardView profileContainerCard = ViewBindings.findChildViewById(rootView, id);
            if (profileContainerCard == null) {
                break missingId;
            }

            id = R.id.profile_container_pcv;
            ProfileContainerView profileContainerView = ViewBindings.findChildViewById(rootView, id);
            if (profileContainerView == null) {
                break missingId;
            }

            // The root is cast in the middle of the lookups. A root that is not a
            // CoordinatorLayout throws ClassCastException here, so a later missing id such as
            // user_checklist_cv would never be reported.
            CoordinatorLayout profileCoordinator = (CoordinatorLayout) rootView;

            id = R.id.profile_fragment_container;
            FrameLayout profileFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileFragmentContainer == null) {
                break missingId;
            }

            id = R.id.profile_header_content_rl;
            RelativeLayout profileHeaderContent = ViewBindings.findChildViewById(rootView, id);
            if (profileHeaderContent == null) {
                break missingId;
            }

            id = R.id.profile_user_tabs_background_view;
            View tabsBackground = ViewBindings.findChildViewById(rootView, id);
            if (tabsBackground == null) {
                break missingId;
            }

            id = R.id.profile_user_tabs_container_tl;
            TabLayout userTabs = ViewBindings.findChildViewById(rootView, id);
            if (userTabs == null) {
                break missingId;
            }

            id = R.id.user_bowls_container_rl;
            RelativeLayout userBowlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (userBowlsContainer == null) {
                break missingId;
            }

            id = R.id.user_bowls_title_tv;
            TextView userBowlsTitle = ViewBindings.findChildViewById(rootView, id);
            if (userBowlsTitle == null) {
                break missingId;
            }

            id = R.id.user_bowls_view_ubv;
            UserBowlsView userBowlsView = ViewBindings.findChildViewById(rootView, id);
            if (userBowlsView == null) {
                break missingId;
            }

            id = R.id.user_checklist_cv;
            ComposeView userChecklist = ViewBindings.findChildViewById(rootView, id);
            if (userChecklist == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so root and profileCoordinator hold the
            // same reference.
            return new ProfileBinding((CoordinatorLayout) rootView, aboutUserView, scrollView,
                    binding_emptyState, expandUserInfoIcon, informationIconContainer,
                    manageUserBowlsText, appBar, profileContainerCard, profileContainerView,
                    profileCoordinator, profileFragmentContainer, profileHeaderContent,
                    tabsBackground, userTabs, userBowlsContainer, userBowlsTitle, userBowlsView,
                    userChecklist);
        }
        // For example, if only user_bowls_title_tv is absent, the sixteen other lookups succeed,
        // id ends at that id, and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
