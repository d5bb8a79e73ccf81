/*
 * A feed toolbar that each show* method switches between screen modes by setting which title,
 * search box, logo and icons are visible, and by moving the messages icon. Most show* methods also
 * set exploreMode, which openExplore passes to ExploreActivity; both the search box and the
 * explore icon lead there. Each click is routed to Navigator or the event bus and leaves a
 * Crashlytics log line. Whether the messages icon shows depends on the current session user, read
 * at each show* call.
 */
package com.vallevia.fishbowl.ui.toolbars.mainscreen;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.ui.activities.ExploreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.events.BusEvent;
import app.events.EventBus;
import app.events.EventType;

import app.util.UserExtensionsKt;

import app.types.SearchTab;

import managers.ActivityManager;

import fragments.BaseFragment;

import app.support.SweepstakesManager;

import session.UserSessionManager;

import app.databinding.FeedToolbarBinding;

import app.navigation.Navigator;

public class MainScreenToolbarView extends LinearLayout {

    private FeedToolbarBinding binding;
    /**
     * THREADS until a show* method that sets it runs; showNotificationsToolbar and
     * showSearchToolbar leave whatever value the previous mode set.
     */
    private SearchTab exploreMode = SearchTab.THREADS;


    public MainScreenToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Moves binding.messagesIcon, not a search view. Passing addRule 0 removes a rule. A nonzero
     * id clears the parent and START_OF rules and places the icon after that view; 0 clears
     * END_OF, START_OF and parent-start and pins the icon to the parent's end. The cast requires
     * the icon to sit in a RelativeLayout.
     */
    private void alignSearchBesideIcon(int iconId) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.messagesIcon.getLayoutParams();
        if (iconId != 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            layoutParams.addRule(RelativeLayout.START_OF, 0);
            layoutParams.addRule(RelativeLayout.END_OF, iconId);
        } else {
            layoutParams.addRule(RelativeLayout.END_OF, 0);
            layoutParams.addRule(RelativeLayout.START_OF, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        }
        // Setting the edited params back makes the view lay itself out again.
        binding.messagesIcon.setLayoutParams(layoutParams);
    }

    private void initViews(Context context) {
        binding = FeedToolbarBinding.inflate(LayoutInflater.from(context), this, true);
        ActivityManager.getInstance().register(new BaseFragment(this));
        binding.queryTitleText.setVisibility(VISIBLE);
        // At startup this only forces the messages icon enabled; visibility is left to the layout
        // until a show* method runs.
        updateSearchVisibility(true, true);
        setInviteIcon(SweepstakesManager.INSTANCE.isSweepstakesActive());
        setClickListeners(binding);
    }

    private void setClickListeners(FeedToolbarBinding binding) {
        binding.inviteIcon.setOnClickListener(this::onInviteClicked);
        binding.exploreIcon.setOnClickListener(this::onExploreClicked);
        binding.searchContainer.setOnClickListener(this::onSearchClicked);
        binding.profileSettingIcon.setOnClickListener(this::onProfileClicked);
        binding.notificationsIcon.setOnClickListener(this::onNotificationsClicked);
    }

    private void onInviteClicked(View view) {
        openInvite();
    }

    private void onExploreClicked(View view) {
        openExplore();
    }

    private void onSearchClicked(View view) {
        openExplore();
    }

    private void onProfileClicked(View view) {
        openProfileSettings();
    }

    private void onNotificationsClicked(View v) {
        openNotifications();
    }

    /**
     * Does nothing when no user is in the session. With tintRestrictionOnly it enables the icon
     * whatever the block state; otherwise the icon shows only if shouldOverrideRestriction is true
     * and messaging is not blocked. For example showNotificationsToolbar passes false, so the icon
     * hides even for an unblocked user.
     */
    private void updateSearchVisibility(boolean shouldOverrideRestriction, boolean tintRestrictionOnly) {
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            boolean isMessagingBlocked = UserExtensionsKt.isMessagingBlocked(user);
            if (tintRestrictionOnly) {
                binding.messagesIcon.setMessagingEnabled(true);
            } else {
                binding.messagesIcon.setIconVisible(shouldOverrideRestriction && !isMessagingBlocked);
            }
        }
    }

    /**
     * Swaps the parent-end rule for parent-start and clears any END_OF left by
     * alignSearchBesideIcon.
     */
    private void alignSearchToEnd() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.messagesIcon.getLayoutParams();

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
        layoutParams.addRule(RelativeLayout.END_OF, 0);
        // START_OF is not cleared here; alignSearchBesideIcon clears it on each call.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        binding.messagesIcon.setLayoutParams(layoutParams);
    }

    public void openNotifications() {
        // Does not navigate; it only posts the mark-as-read event for bus subscribers.
        EventBus.getInstance().post(new BusEvent(EventType.MARKS_AS_READ_NOTIFICATIONS));
        FirebaseCrashlytics.getInstance().log("click toolbar notifications menu icon");
    }

    public void openInvite() {
        Navigator.getInstance().openInviteScreen();
        FirebaseCrashlytics.getInstance().log("click toolbar invite icon");
    }

    public void openExplore() {
        Bundle bundle = new Bundle();
        // The receiving screen must read the same string keys. The keyboard flag is true only in
        // COMPANIES mode: after showCompaniesToolbar it is true, and after showBowlsToolbar it is
        // false.
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExploreActivity.explore_mode", exploreMode);
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExploreActivity.extra_open_keyboard",
                exploreMode == SearchTab.COMPANIES);
        Navigator.getInstance().startActivity6(ExploreActivity.class, bundle);
        FirebaseCrashlytics.getInstance().log("click toolbar explore icon");
    }

    public void openProfileSettings() {
        Navigator.getInstance().getSettings();
        FirebaseCrashlytics.getInstance().log("click toolbar profile settings icon");
    }

    public void setInviteIcon(boolean sweepstakesActive) {
        // Chosen only when called; a later change to the sweepstakes state needs another call.
        int drawable = sweepstakesActive ? R.drawable.ic_sweepstakes_invite : R.drawable.ic_invite;
        binding.inviteIcon.setImageResource(drawable);
    }

    public void showBowlsToolbar() {
        binding.queryTitleText.setVisibility(VISIBLE);
        binding.searchContainer.setVisibility(VISIBLE);
        binding.toolbarContainer.setVisibility(GONE);
        updateSearchVisibility(true, false);
        binding.notificationsIcon.setVisibility(GONE);
        binding.logoIcon.setVisibility(GONE);
        binding.exploreIcon.setVisibility(GONE);
        binding.queryTitleText.setText(R.string.search_for_a_bowl);
        binding.inviteIcon.setVisibility(VISIBLE);
        // INVISIBLE keeps the icon's space in the layout, whereas GONE would let the neighbouring
        // views move into it.
        binding.profileSettingIcon.setVisibility(View.INVISIBLE);
        exploreMode = SearchTab.BOWLS;
        alignSearchBesideIcon(0);
    }

    public void showCompaniesToolbar() {
        binding.queryTitleText.setVisibility(VISIBLE);
        binding.toolbarContainer.setVisibility(GONE);
        updateSearchVisibility(true, false);
        binding.searchContainer.setVisibility(VISIBLE);
        binding.inviteIcon.setVisibility(VISIBLE);
        binding.notificationsIcon.setVisibility(GONE);
        binding.logoIcon.setVisibility(GONE);
        binding.exploreIcon.setVisibility(GONE);
        binding.queryTitleText.setText(R.string.search_for_a_company);
        binding.profileSettingIcon.setVisibility(View.INVISIBLE);
        exploreMode = SearchTab.COMPANIES;
        alignSearchBesideIcon(0);
    }

    public void showDiscoverToolbar() {
        binding.queryTitleText.setVisibility(VISIBLE);
        binding.toolbarContainer.setVisibility(GONE);
        updateSearchVisibility(true, false);
        binding.searchContainer.setVisibility(GONE);
        binding.logoIcon.setVisibility(VISIBLE);
        binding.exploreIcon.setVisibility(VISIBLE);
        binding.notificationsIcon.setVisibility(GONE);
        binding.queryTitleText.setText(R.string.search);
        exploreMode = SearchTab.DISCOVER_ALL;
        binding.profileSettingIcon.setVisibility(View.INVISIBLE);
        binding.inviteIcon.setVisibility(VISIBLE);
        // Discover hides the search box but places the messages icon right after the invite icon;
        // the other modes that realign it pin it to an edge.
        alignSearchBesideIcon(binding.inviteIcon.getId());
    }

    /**
     * Swaps the query title for toolbarContainer's fixed title and always hides the messages icon.
     * It neither realigns that icon nor changes exploreMode, so both keep the values of the
     * previous mode.
     */
    public void showNotificationsToolbar() {
        binding.queryTitleText.setVisibility(GONE);
        binding.toolbarContainer.setVisibility(VISIBLE);
        binding.titleText.setText(R.string.notification);
        updateSearchVisibility(false, false);
        binding.logoIcon.setVisibility(GONE);
        binding.exploreIcon.setVisibility(GONE);
        binding.searchContainer.setVisibility(GONE);
        binding.inviteIcon.setVisibility(VISIBLE);
        binding.profileSettingIcon.setVisibility(View.INVISIBLE);
        binding.notificationsIcon.setVisibility(VISIBLE);
    }

    public void showSearchToolbar() {
        binding.queryTitleText.setVisibility(VISIBLE);
        binding.toolbarContainer.setVisibility(GONE);
        updateSearchVisibility(true, false);
        binding.searchContainer.setVisibility(VISIBLE);
        binding.notificationsIcon.setVisibility(GONE);
        binding.logoIcon.setVisibility(GONE);
        binding.exploreIcon.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the invite icon's slot, so the icons around it hold
        // their places.
        binding.inviteIcon.setVisibility(View.INVISIBLE);
        binding.queryTitleText.setText(R.string.search);
        binding.profileSettingIcon.setVisibility(VISIBLE);

        alignSearchToEnd();
    }

}
