/*
 * Binds the activity_user_followers layout, rooted in a RelativeLayout, to its tabs, search views,
 * fragment container and two banners. Each banner is found by id and then handed to its own
 * binding class, so followersBannerV and followingBannerV hold bindings rather than views. inflate
 * creates the layout and passes its root to bind. bind searches every id in a fixed order and
 * throws, naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UserFollowersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bannersContainerLl;
    /**
     * Binding built over the subtree found under auf_followers_banner_v; the banner's own views
     * are reached through it.
     */
    @NonNull
    public final FollowersBannerBinding followersBannerV;
    @NonNull
    public final TextView followersTabTv;
    /**
     * Binding built over the subtree found under auf_following_banner_v.
     */
    @NonNull
    public final FollowingBannerBinding followingBannerV;
    @NonNull
    public final TextView followingTabTv;
    @NonNull
    public final FrameLayout fragmentContainerFl;
    @NonNull
    public final LinearLayout searchViewContainerLl;
    @NonNull
    public final RelativeLayout searchViewRl;
    @NonNull
    public final SearchView searchViewSv;
    @NonNull
    public final LinearLayout tabsContainerLl;

    private UserFollowersBinding(@NonNull RelativeLayout rootView2, @NonNull LinearLayout bannersContainerLl2, @NonNull FollowersBannerBinding followersBannerV2, @NonNull TextView followersTabTv2, @NonNull FollowingBannerBinding followingBannerV2, @NonNull TextView followingTabTv2, @NonNull FrameLayout fragmentContainerFl2, @NonNull LinearLayout searchViewContainerLl2, @NonNull RelativeLayout searchViewRl2, @NonNull SearchView searchViewSv2, @NonNull LinearLayout tabsContainerLl2) {
        this.rootView = rootView2;
        this.bannersContainerLl = bannersContainerLl2;
        this.followersBannerV = followersBannerV2;
        this.followersTabTv = followersTabTv2;
        this.followingBannerV = followingBannerV2;
        this.followingTabTv = followingTabTv2;
        this.fragmentContainerFl = fragmentContainerFl2;
        this.searchViewContainerLl = searchViewContainerLl2;
        this.searchViewRl = searchViewRl2;
        this.searchViewSv = searchViewSv2;
        this.tabsContainerLl = tabsContainerLl2;
    }

    @NonNull
    public static UserFollowersBinding bind(@NonNull View rootView2) {
        // id tracks the lookup in progress so the exception below reports the view that was
        // absent.
        int id = R.id.auf_banners_container_ll;
        LinearLayout bannersContainerLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.auf_banners_container_ll);
        if (bannersContainerLl2 != null) {
            id = R.id.auf_followers_banner_v;
            // Kept as a plain View, not cast, because it is only handed to
            // FollowersBannerBinding.bind.
            View followersBannerV2 = ViewBindings.findChildViewById(rootView2, R.id.auf_followers_banner_v);
            if (followersBannerV2 != null) {
                // The nested bind runs before the remaining lookups; any exception it throws
                // propagates from here, and the later ids are never searched.
                FollowersBannerBinding followersBannerBinding = FollowersBannerBinding.bind(followersBannerV2);
                id = R.id.auf_followers_tab_tv;
                TextView followersTabTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.auf_followers_tab_tv);
                if (followersTabTv2 != null) {
                    id = R.id.auf_following_banner_v;
                    View followingBannerV2 = ViewBindings.findChildViewById(rootView2, R.id.auf_following_banner_v);
                    if (followingBannerV2 != null) {
                        // Same pattern for the following banner; its binding is created only after
                        // the followers tab text view has been found.
                        FollowingBannerBinding followingBannerBinding = FollowingBannerBinding.bind(followingBannerV2);
                        id = R.id.auf_following_tab_tv;
                        TextView followingTabTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.auf_following_tab_tv);
                        if (followingTabTv2 != null) {
                            id = R.id.auf_fragment_container_fl;
                            FrameLayout fragmentContainerFl2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.auf_fragment_container_fl);
                            if (fragmentContainerFl2 != null) {
                                // The id auf_search_view_ll fills searchViewContainerLl, while
                                // auf_search_view_rl and auf_search_view_sv fill searchViewRl and
                                // searchViewSv.
                                id = R.id.auf_search_view_ll;
                                LinearLayout searchViewContainerLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.auf_search_view_ll);
                                if (searchViewContainerLl2 != null) {
                                    id = R.id.auf_search_view_rl;
                                    RelativeLayout searchViewRl2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.auf_search_view_rl);
                                    if (searchViewRl2 != null) {
                                        id = R.id.auf_search_view_sv;
                                        // This is the AppCompat SearchView, so the layout must use
                                        // that widget for the cast to succeed.
                                        SearchView searchViewSv2 = (SearchView) ViewBindings.findChildViewById(rootView2, R.id.auf_search_view_sv);
                                        if (searchViewSv2 != null) {
                                            id = R.id.auf_tabs_container_ll;
                                            LinearLayout tabsContainerLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.auf_tabs_container_ll);
                                            if (tabsContainerLl2 != null) {
                                                // The RelativeLayout cast applies to the root passed
                                                // in; a root of another class throws
                                                // ClassCastException.
                                                return new UserFollowersBinding((RelativeLayout) rootView2, bannersContainerLl2, followersBannerBinding, followersTabTv2, followingBannerBinding, followingTabTv2, fragmentContainerFl2, searchViewContainerLl2, searchViewRl2, searchViewSv2, tabsContainerLl2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if auf_fragment_container_fl is absent, the message names it, even when the
        // search views further down are present.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @NonNull
    public static UserFollowersBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserFollowersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout's root instead of the parent; the parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_user_followers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
