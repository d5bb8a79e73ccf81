/*
 * Hosts the home screen, where a bottom navigation bar drives a ViewPager of tab fragments that
 * cannot be swiped. Each tab change runs onTabSelected, which posts bus events, tracks analytics,
 * refreshes the fragment now shown and toggles the status bar, toolbar and corner views. onCreate
 * reads intent extras to open a tab, a public profile, a compose request or an error dialog.
 * onResume checks access before checkUserAccess builds the pager the first time. Onboarding is a
 * chain: dismissing the overlay tutorial runs onTutorialFinished, which calls showNextTooltip, and
 * each call shows at most one of a student dialog, a live-room tooltip or the checklist FAB, with
 * Prefs keys and FeatureFlag values keeping each prompt from repeating.
 */
package com.vallevia.fishbowl.ui.activities.mainscreen;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ui.dialog.ErrorDialog;

import app.base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.SelroVioModel;
import com.vallevia.fishbowl.model.NavigationTabTooltipData;
import com.vallevia.fishbowl.model.RestrictedModel;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty;
import com.vallevia.fishbowl.ui.activities.RestrictedActivity;
import com.vallevia.fishbowl.ui.activities.checklist.TutorialChecklistActivity;
import com.skydoves.balloon.Balloon;
import it.sephiroth.android.library.tooltip.Tooltip;

import app.adapters.MainPagerAdapter;

import app.ui.base.BaseFragment;

import app.databinding.MainScreenBinding;

import app.dialogs.StudentTutorialDialog;
import app.dialogs.SweepstakesHomeDialog;
import app.dialogs.UserProfileDialog;

import app.events.BusEvent;
import app.events.EventBus;
import app.events.EventType;

import app.prefs.FeatureFlag;

import app.fragments.BaseCachedFragment;
import app.fragments.MainFeedFragment;
import app.fragments.NotificationsFragment;
import app.fragments.ProfileFragment;

import interfaces.Refreshable;

import java.io.Serializable;

import kotlin.Unit;

import logging.Logger;

import managers.ActivityCallbacks;
import managers.ActivityManager;

import app.navigation.Navigator;

import notifications.BadgeRepository;

import app.onboarding.AuthorizationHolder;

import org.jetbrains.annotations.NotNull;

import app.prefs.Prefs;

import app.presenters.HomePresenter;

import app.tracking.events.ScreenEvent;

import app.support.AndroidUtils;
import app.support.DelayUtilsKt;
import app.support.FragmentTransactionBuilder;
import support.PrivacyPolicyState;
import app.support.SessionState;
import app.support.StringUtils;
import app.support.StudentUpdateInfoManager;
import app.support.SweepstakesManager;

import app.tabs.HomeTab;

import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonDismissListener;


import app.tutorial2.MainScreenTutorialFragment;

import app.util.FragmentExtKt;
import app.util.ResourceKt;
import app.util.UserRestrictionKt;

import app.ui.chat.MainScreenView;

public class MainScreenActivity extends BaseActivity<HomePresenter, MainScreenBinding> implements MainScreenView {
    /**
     * Created lazily by the first openComposeBowl call and null until then, which is why onDestroy
     * checks it before removing callbacks.
     */
    private Handler handler;
    /**
     * Saved by hideStatusBar and written back by showStatusBar, so it only holds a real value
     * after a hide.
     */
    private int statusBarColor;
    /**
     * Handed from openComposeBowl to the delayed openComposeOnFeed, which clears it once used;
     * null there means the feed just reloads its posts.
     */
    private String pendingBowlId = null;

    /**
     * True until the first onTabSelected call ends, and it chooses which privacy-policy event that
     * call posts.
     */
    private boolean firstSelection = true;
    private int selectedTabIndex = -1;
    private boolean countryCode = false;
    /**
     * Starts true to match the window as created, so an early showStatusBar does nothing and the
     * first hideStatusBar saves the real color.
     */
    private boolean statusBarVisible = true;
    private ActivityManager activityManager;

    public MainScreenActivity() {
        super();
        // The shared manager gets a new BadgeRepository on every construction, replacing any
        // repository already installed.
        this.activityManager = ActivityManager.getInstance();
        activityManager.setBadgeRepository(new BadgeRepository());
    }

    /**
     * Reached through dismissOverlayTutorial; with no current user it returns before the flag is
     * cleared, so the tutorial stays enabled.
     */
    public void onTutorialFinished() {
        User user = UserRestrictionKt.getCurrentUser();

        if (user == null) {
            return;
        }

        // Cleared before showNextTooltip because that method's live-room and checklist branches
        // only run while this flag is false.
        FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.setBoolean(false);

        showRestrictedIfNeeded();
        showNextTooltip();
    }

    public void onTabSelected(HomeTab tab) {
        // A tooltip left anchored to the bottom bar is dismissed first so it does not stay over a
        // tab that is no longer current.
        if (this.activityManager.getBottomTooltip() != null) {
            this.activityManager.getBottomTooltip().dismiss();
        }

        // Example: on the first selection with an acceptance count of 0, nothing is posted; with a
        // count of 1 or more the event carries false; every later selection posts the plain event
        // whatever the count.
        boolean needsPrivacyPolicyTerms = PrivacyPolicyState.current.getAcceptanceCount() >= 1;
        if (firstSelection && needsPrivacyPolicyTerms) {
            EventBus.getInstance().post(new BusEvent(EventType.SHOW_PRIVACY_POLICY_ON_MAIN_SCREEN, false));
        } else if (!firstSelection) {
            EventBus.getInstance().post(new BusEvent(EventType.SHOW_PRIVACY_POLICY_ON_MAIN_SCREEN));
        }

        // The pager controller moves the pager; the fragment lookups below assume each tab's
        // ordinal equals its pager position.
        this.activityManager.getPagerController().select(binding.viewPager, tab);

        // The company bowl tab tracks no screen event here; every other tab tracks one built from
        // its analytics value.
        if (tab != HomeTab.COMPANY_BOWL) {
            ScreenEvent screenEvent = ScreenEvent.Companion.forScreen(tab.getAnalytics(), null);

            // When selecting feed tab, report if the FAB is visible or not
            if (tab == HomeTab.FEED) {
                screenEvent.builder()
                        .putBoolean(AnalyticsProperty.FAB_VISIBLE, binding.checklistTooltipAnimation.getVisibility() == View.VISIBLE);
            }
            screenEvent.track();
        }

        // Interruption events go out for whichever of feed and company bowl is not the selected
        // tab, so their impression tracking stops while they are not shown.
        sendFeedImpression(tab != HomeTab.FEED);

        sendCompanyBowlImpression(tab != HomeTab.COMPANY_BOWL);

        // The company hub fragment gets no refresh; for other tabs instantiateItem hands back the
        // adapter's fragment for that position, and notifications or cached fragments rebuild
        // their views.
        if (tab != HomeTab.COMPANY_HUB) {
            if (binding.viewPager.getAdapter() != null) {
                Object object = binding.viewPager.getAdapter().instantiateItem(binding.viewPager, tab.ordinal());
                if (object instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) object;

                    if (fragment instanceof NotificationsFragment) {
                        refreshNotificationsTab(tab.ordinal());

                    } else if (fragment instanceof BaseCachedFragment) {
                        ((BaseCachedFragment) fragment).setupViews();
                    }
                }
            }
        }

        // Profile and company bowl hide the corner views, and company bowl also hides the status
        // bar and toolbar; firstSelection is cleared last so the whole first call still sees it as
        // true.
        boolean animate = tab == HomeTab.PROFILE || tab == HomeTab.COMPANY_BOWL;
        setCornersVisible(!animate);
        setStatusBarVisible(tab != HomeTab.COMPANY_BOWL);
        firstSelection = false;
    }

    public void refreshFeedTab(HomeTab homeTab) {
        // Only FEED does anything; the fragment at its position is cast to MainFeedFragment and
        // told to refresh its current tab, and other tabs are ignored.
        switch (homeTab) {
            case FEED:
                if (binding.viewPager != null) {
                    MainFeedFragment f = (MainFeedFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, homeTab.ordinal());
                    f.refreshCurrentTab();
                }
                break;
        }
    }

    @Override
    protected void onViewReady() {
        binding.checklistTooltipAnimation.setOnClickListener(MainScreenActivity::openChecklist);
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        binding.bottomNavigation.setOnTabChanged(tab -> {
            onTabSelected(tab);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void selectTab(HomeTab homeTab, long delayMs) {
        // Selection goes through the navigation bar rather than the pager, and the delay is passed
        // on unchanged.
        binding.bottomNavigation.selectTab(homeTab, delayMs);
    }

    @Override
    public void openComposeBowl(String specificBowlId) {
        // Each call posts another run. Example: two calls within 500 ms both run; the first shows
        // the bowl and clears the id, and the second finds null and reloads posts.
        this.pendingBowlId = specificBowlId;
        // One handler is reused for every request, so onDestroy removes all pending runnables.
        if (handler == null) {
            handler = new Handler();
        }
        // The reused handler lets onDestroy drop every pending compose run.
        handler.postDelayed(composeRunnable, 500);
    }

    /**
     * A single Runnable instance, so removeCallbacks in onDestroy matches every post made with it.
     */
    private final Runnable composeRunnable = this::openComposeOnFeed;


    private void openComposeOnFeed() {
        // Acts only when the pager is on position 0, treated here as the feed; otherwise nothing
        // happens and pendingBowlId stays set for the next run.
        if (binding.viewPager.getCurrentItem() == 0) {
            MainFeedFragment feedFragment = (MainFeedFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());

            if (pendingBowlId != null) {
                String bowlId = pendingBowlId;
                pendingBowlId = null;
                feedFragment.showBowl(bowlId);
            } else {
                feedFragment.reloadPosts();
            }
        }
    }

    /**
     * True tells callers to stop. That covers a user without app access, after the restricted
     * screen opens, and no current user at all; false means a user with access.
     */
    private boolean handleRestrictedAccess() {
        User currentUser = UserRestrictionKt.getCurrentUser();

        if (currentUser != null && !currentUser.hasAccessToApp()) {
            Navigator.getInstance().openRestricted();
            return true;
        }

        return currentUser == null;
    }

    private void setCornersVisible(boolean isVisible) {
        binding.leftCorner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.rightCorner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void showEndedLiveRoomTooltip() {
        // The pref is written before showing, so the tooltip counts as seen even when its anchor
        // view is not found and nothing appears.
        Prefs.putBoolean("ended_live_room_tooltip", true);
        // Clicking opens profile settings; dismissing calls showNextTooltip again, and that call
        // skips this branch because the pref is now true.
        showTooltip(0.87f, new NavigationTabTooltipData(R.layout.view_ended_live_room_tooltip, R.id.tab_profile_icon), this::onProfileSettingsClick, this::showNextTooltip);
    }

    private void onProfileSettingsClick(View view) {
        // A delay of 0 selects the profile tab at once, so the fragment fetched at the current
        // position is cast to ProfileFragment and moved to its sub-tab at index 3.
        binding.bottomNavigation.selectTab(HomeTab.PROFILE, 0L);
        if (binding.viewPager.getAdapter() != null) {
            ProfileFragment profileFragment = (ProfileFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
            profileFragment.selectTabByIndex(3);
        }
    }

    private void showErrorFromIntent() {
        if (getIntent() != null) {

            String errorTitle = getIntent().getStringExtra("com.vallevia.fishbowl.ui.activities.mainScreen.extra_error_title");
            String errorMessage = getIntent().getStringExtra("com.vallevia.fishbowl.ui.activities.mainScreen.extra_error_message");

            // A message is required and nothing shows without one; a missing title falls back to
            // the generic error string.
            if (TextUtils.isEmpty(errorMessage)) {
                return;
            }

            if (TextUtils.isEmpty(errorTitle)) {
                errorTitle = getString(R.string.error);
            }

            ErrorDialog dialog = ErrorDialog.Companion.createFromStrings(errorTitle, errorMessage, true);

            if (dialog != null) {
                dialog.showWithOkButton(MainScreenActivity::onErrorDismissed);
            }
        }
    }

    private void setStatusBarVisible(boolean visible) {
        if (visible) {
            showStatusBar();
        } else {
            hideStatusBar();
        }
    }

    private void showPublicProfileFromIntent() {
        // A User carrying only the id is enough to open the profile dialog for that user.
        String publicProfileUserId = getIntent().getStringExtra("com.vallevia.fishbowl.ui.activities.mainScreen.show_pulibc_profile");
        if (!TextUtils.isEmpty(publicProfileUserId)) {
            User user = new User();
            user.setUserId(publicProfileUserId);
            UserProfileDialog dialog = UserProfileDialog.Factory.newInstance(user, true, null, false, false);
            FragmentExtKt.showInCurrentActivity(dialog);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tooltips are cleared on pause only when the overlay tutorial is hidden; while it is
        // visible they are left in place.
        if (binding.tutorialFrameLayout.getVisibility() == View.GONE) {
            Tooltip.removeAll(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs only for a current user with access when the presenter reports no
        // authorization is required.
        if (!handleRestrictedAccess() && !presenter.checkAuthorizeRequired()) {
            checkUserAccess();
        }

        // If notifications are shown, force refresh the screen
        if(binding.viewPager.getAdapter() != null) {
            // The notifications fragment is rebuilt on every resume while it is the visible page.
            Fragment visibleFragment = (Fragment)binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
            if (visibleFragment instanceof NotificationsFragment) {
                refreshNotificationsTab(HomeTab.NOTIFICATION.ordinal());
            }
        }

        // If the checklist FAB was already shown in this session, hide it after a delay
        if (SessionState.INSTANCE.isRefreshing()) {
            DelayUtilsKt.runAfterDelay(500L, this::hideChecklistFab);
        }
    }

    private void trackTutorialIfNeeded() {
        User user = UserRestrictionKt.getCurrentUser();
        // Tutorial-end tracking is sent only for a non-student user who has not passed the
        // tutorial.
        if (user != null && !user.isPassedTutorial()) {
            if (!user.isStudent()) {
                presenter.trackTutorialEnd();
            }
        }
    }

    private void showRestrictedIfNeeded() {
        User user = UserRestrictionKt.getCurrentUser();
        if (user != null) {
            RestrictedModel restrictedModel = user.getRestrictedModel();

            // Only an enabled restricted model triggers the screen, and showRestrictedScreen
            // itself limits that to one time through Prefs.
            if (restrictedModel != null && restrictedModel.isEnabled()) {
                showRestrictedScreen();
            }
        }
    }

    private void showNextTooltip() {
        User user = UserRestrictionKt.getCurrentUser();
        // Example: tooltip pref unset, tutorial flag false and badge pref true make this true;
        // setting the tooltip pref makes it false from then on.
        boolean hasToShowEndedLiveRoomTooltip = !Prefs.getBoolean("ended_live_room_tooltip", false)
                && !FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.getBoolean()
                && Prefs.getBoolean("show_ended_live_room_badge", false);

        boolean featureFlagEnabled = FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.getBoolean();
        boolean showStudentIntroTooltip = Prefs.getBoolean("show_student_tab_company_tutorial", false);

        // Branches run in priority order: the student intro for non-graduate students with the
        // pref set, then the live-room tooltip, then the checklist FAB at most once per session.
        if (user != null && user.isStudent() && showStudentIntroTooltip && !user.isGraduateStudent()) {
            StudentTutorialDialog studentDialog = new StudentTutorialDialog();
            studentDialog.setOnFinishListener(this::showCompanyBowlTooltipOnce);
            FragmentExtKt.showInCurrentActivity(studentDialog);
        } else if (hasToShowEndedLiveRoomTooltip) {
            showEndedLiveRoomTooltip();
        } else if (!featureFlagEnabled && !SessionState.INSTANCE.isRefreshing()) {
            DelayUtilsKt.runAfterDelay(500L, this::showChecklistFab);
            // The flag is set at once, not after the delay, so a second call inside the 500 ms
            // schedules no second FAB show.
            SessionState.INSTANCE.setRefreshing(true);
        }
    }

    /**
     * Runs when the student dialog finishes, and clearing the pref stops the student branch from
     * firing again. Dismissing the balloon calls showNextTooltip, which then falls through to the
     * later branches.
     */
    private Unit showCompanyBowlTooltipOnce() {
        showCompanyBowlTooltip();
        Prefs.putBoolean("show_student_tab_company_tutorial", false);
        return null;
    }

    private void showCompanyBowlTooltip() {
        // Drawn above the company hub tab icon with a transparent overlay and no animation.
        Balloon tooltip = new Balloon.Builder(this)
                .setLayout(R.layout.view_student_company_bowl_tooltip)
                .setIsVisibleOverlay(true)
                .setBackgroundColor(ResourceKt.getColorWithContext(R.color.purple5, this))
                .setBalloonAnimation(BalloonAnimation.NONE)
                .setOverlayColor(ResourceKt.getColorWithContext(android.R.color.transparent, this))
                .setOnBalloonDismissListener(() -> showNextTooltip())
                .build();
        View anchor = binding.bottomNavigation.getTabIcon(HomeTab.COMPANY_HUB);
        tooltip.showAlignTop(anchor);
    }

    @Override
    public void showFabTooltip() {
        // The arrow sits at 0.65 of the balloon width, above the checklist FAB view.
        Balloon tooltip = new Balloon.Builder(this)
                .setLayout(R.layout.view_fab_tooltip)
                .setIsVisibleOverlay(true)
                .setBackgroundColor(ResourceKt.getColorWithContext(R.color.purple5, this))
                .setBalloonAnimation(BalloonAnimation.NONE)
                .setArrowPosition(0.65F)
                .setOverlayColor(ResourceKt.getColorWithContext(android.R.color.transparent, this))
                .build();
        tooltip.showAlignTop(getChecklistTooltipAnimation());
    }

    /**
     * Returns Unit because it is passed to the Kotlin delay helper; the presenter gets both
     * animation views to show the FAB.
     */
    private Unit showChecklistFab() {
        presenter.updateChecklistFab(true, getChecklistTooltipAnimation(), getChecklistConfettiAnimation());
        return null;
    }

    private Unit hideChecklistFab() {
        presenter.updateChecklistFab(false, getChecklistTooltipAnimation(), getChecklistConfettiAnimation());
        return null;
    }

    private void showStatusBar() {
        if (statusBarVisible)
            return;

        getWindow().setStatusBarColor(statusBarColor);
        binding.toolbar.setVisibility(View.VISIBLE);
        statusBarVisible = true;
    }

    /**
     * The guard matters: a second hide would save TRANSPARENT as statusBarColor, and showStatusBar
     * would then put back a transparent bar.
     */
    private void hideStatusBar() {
        if (!statusBarVisible)
            return;

        Window window = getWindow();
        statusBarColor = window.getStatusBarColor();
        window.setStatusBarColor(Color.TRANSPARENT);
        binding.toolbar.setVisibility(View.GONE);
        statusBarVisible = false;
    }

    private void showTooltip(float arrowPositionPct, NavigationTabTooltipData tooltipData, OnBalloonClickListener tooltipListener, OnBalloonDismissListener dismissListener) {
        int tabIdResource = tooltipData.getTabId();
        // The anchor is looked up inside the bottom navigation by the tab view id that the tooltip
        // data carries.
        View viewByIdInTab = binding.bottomNavigation.findViewById(tabIdResource);

        // This pref is written even when the anchor is missing and the balloon never shows.
        Prefs.putBoolean("company_bowl_tooltip_shown", true);
        // Tying the balloon to this activity's lifecycle and dismissing it on outside touches
        // makes the dismiss listener run, which moves the chain on.
        Balloon tooltip = new Balloon.Builder(this)
                .setLayout(tooltipData.getLayoutId())
                .setBackgroundColor(ResourceKt.getColorWithContext(R.color.colorPrimary, this))
                .setOverlayColor(ContextCompat.getColor(this, R.color.transparent))
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setLifecycleOwner(this)
                .setDismissWhenTouchOutside(true)
                .setArrowPosition(arrowPositionPct)
                .setOnBalloonDismissListener(dismissListener)
                .setOnBalloonClickListener(tooltipListener)
                .build();
        if (viewByIdInTab != null) {
            tooltip.showAlignTop(viewByIdInTab);
        }
    }

    private static void openChecklist(View view) {
        Navigator.getInstance().startActivity(TutorialChecklistActivity.class);
    }

    public void showRestrictedScreen() {
        // Shown at most once, guarded by a pref that is set after the activity starts; the expired
        // extra is always false here.
        boolean restrictedModeHasBeenDisplayed = Prefs.getBoolean("restricted_mode_shown", false);
        if (!restrictedModeHasBeenDisplayed) {
            Bundle extras = new Bundle();
            extras.putBoolean("com.vallevia.fishbowl.ui.dialogs.expired", false);
            Navigator.getInstance().startActivity6(RestrictedActivity.class, extras);
            Prefs.putBoolean("restricted_mode_shown", true);
        }
    }

    private void openTabFromIntent() {
        HomeTab tab = (HomeTab) getIntent().getSerializableExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_tab");
        if (tab != null) {
            // The tab is selected after 300 ms, and the extra is then cleared so a later call does
            // not reopen the same tab.
            selectTab(tab, 300);
            getIntent().putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_tab", (Serializable) null);
        }
    }

    private static void onErrorDismissed(DialogInterface dialog) {
        Logger.d("shown");
    }

    private void sendFeedImpression(boolean notify) {
        // Posts an interruption event only when notify is true, which is when the feed is not the
        // selected tab.
        if (notify) {
            EventBus.getInstance().post(new BusEvent(EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED));
        }
    }

    private void sendCompanyBowlImpression(boolean notify) {
        // Posts an interruption event only when notify is true, which is when the company bowl is
        // not the selected tab.
        if (notify) {
            EventBus.getInstance().post(new BusEvent(EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_COMPANY_BOWL_TAB));
        }
    }

    /**
     * Both static helpers declare throws Exception to fit the observable's filter and subscribe
     * callbacks.
     */
    private static boolean isNotificationUpdate(BusEvent event) throws Exception {
        return event.type == EventType.NOTIFICATION_UPDATE;
    }

    private static void resetBadgeCount(BusEvent event) throws Exception {
        // The event data is expected to be a BadgeRepository; a count of 0 posts nothing, so a
        // reset does not trigger another round.
        BadgeRepository badges = (BadgeRepository) event.data;
        if (badges.getUnreadCount() > 0) {
            badges.setUnreadCount(0);
            EventBus.getInstance().post(new BusEvent(EventType.NEW_NOTIFICATION_EVENT));
        }
    }

    private void checkUserAccess() {
        User user = UserRestrictionKt.getCurrentUser();

        if (user != null) {

            // Without access the tutorial, if enabled, replaces pager setup; with access the pager
            // is built first, then the restricted check runs, and tracking follows only when no
            // tutorial is shown.
            if (!user.hasAccessToApp()) {
                if (!showOverlayTutorialIfNeeded()) {
                    setupViewPager();
                    trackTutorialIfNeeded();
                }
            } else {
                setupViewPager();
                showRestrictedIfNeeded();

                if (!showOverlayTutorialIfNeeded()) {
                    trackTutorialIfNeeded();
                }
            }
        }
    }

    /**
     * Always clears existing tooltips. Returns true when the tutorial fragment is placed, and then
     * the bottom bar and its children are hidden from accessibility services.
     */
    private boolean showOverlayTutorialIfNeeded() {
        Tooltip.removeAll(this);

        if (!FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.getBoolean()) {
            binding.tutorialFrameLayout.setVisibility(View.GONE);

            return false;
        }
        binding.tutorialFrameLayout.setVisibility(View.VISIBLE);
        binding.bottomNavigation.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        new FragmentTransactionBuilder(binding.tutorialFrameLayout.getId())
                .setFragment(new MainScreenTutorialFragment())
                .setFragmentManager(getSupportFragmentManager())
                .replace();

        return true;
    }

    private void observeNotificationUpdates() {
        // Subscribes only when the manager has an events holder, resetting badges on each
        // notification update.
        if (activityManager.getEventsHolder() != null) {
            activityManager.getEventsHolder().asObservable()
                    .filter(MainScreenActivity::isNotificationUpdate)
                    .subscribe(MainScreenActivity::resetBadgeCount);
        }
    }

    private void setupViewPager() {
        // Returns early once an adapter exists, so repeated onResume calls never rebuild the
        // pager.
        if (binding.viewPager.getAdapter() != null) return;

        MainPagerAdapter adapter = activityManager.getPagerController().createAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setIntercept(false);
        binding.viewPager.setTouchable(false);
        // The offscreen limit equals the tab count, so every tab fragment stays alive; saving
        // pager state is turned off.
        binding.viewPager.setOffscreenPageLimit(HomeTab.values().length);
        binding.viewPager.setSaveEnabled(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Whenever a page is selected, its fragment refreshes itself if it implements
                // Refreshable.
                Fragment fragment = adapter.getFragment(position);
                if (fragment instanceof Refreshable) {
                    Refreshable refreshable = (Refreshable) fragment;
                    refreshable.refresh();
                }
            }
        });
    }

    private void refreshNotificationsTab(int i) {
        if (binding.viewPager.getAdapter() != null) {
            // The position passed in must hold a NotificationsFragment, because the result is cast
            // straight to that type.
            NotificationsFragment notificationsFragment = (NotificationsFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, i);
            notificationsFragment.setupViews();
        }
    }

    @NotNull
    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @NotNull
    @Override
    public MainScreenBinding createBinding() {
        return MainScreenBinding.inflate(getLayoutInflater());
    }

    @Override
    public void finish() {
        // finish releases the manager, and onDestroy checks isReleased so a second release is
        // skipped.
        this.activityManager.release();

        super.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setBowlsNotificationCounter(int counter) {
        binding.bottomNavigation.setBowlsNotificationCounter(counter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);

        // Authorization state is reset on every create, before the access check.
        AuthorizationHolder.instance.reset();

        // Stops here when there is no user or the user lacks access, so none of the intent
        // handling below runs.
        if (handleRestrictedAccess()) {
            return;
        }

        if (getIntent() != null) {

            try {
                // Posted 300 ms on the bar, and selectTab adds another 300 ms, so a tab from the
                // intent opens about 600 ms after create.
                binding.bottomNavigation.postDelayed(this::openTabFromIntent, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }

            showPublicProfileFromIntent();

            boolean openComposeView = getIntent().getBooleanExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_compose_view", false);
            if (openComposeView) {
                // A missing bowl id gives null, which makes the delayed compose run reload posts
                // instead.
                openComposeBowl(getIntent().getStringExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_compose_BOWL_ID"));
            }

            SelroVioModel selroVioModel = (SelroVioModel) getIntent().getSerializableExtra("com.vallevia.fishbowl.ui.activities.mainScreen.convo_room_model");
            if (selroVioModel != null) {
                presenter.openSelroVio(selroVioModel);
            }
        }

        showErrorFromIntent();

        presenter.requestContactsPermission();
        presenter.fetchUserThreads();
        activityManager.setCallback(new ActivityCallbacks(this));
        observeNotificationUpdates();
        countryCode = StringUtils.normalize(AndroidUtils.getCountryCode(this));
    }



    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(composeRunnable);
        }

        if (!this.activityManager.isReleased()) {
            this.activityManager.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        SweepstakesManager sweepstakesManager = SweepstakesManager.INSTANCE;

        // One popup per start: the sweepstakes popup when due, not queued and no tutorial; else
        // the student update; else, while sweepstakes are active and nothing is queued, the popup
        // is queued when due with the tutorial on. Example: due with the tutorial on queues it,
        // and the next start skips the first and third branches.
        if (sweepstakesManager.shouldShowHomePopup() && !FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.getBoolean() && !sweepstakesManager.isHomePopupShowNext()) {
            SweepstakesHomeDialog.Companion.showIfNotShown();

        } else if (StudentUpdateInfoManager.shouldShowStudentUpdate()) {
            StudentUpdateInfoManager.showDialog(this);
        } else if (!sweepstakesManager.isHomePopupShowNext() && sweepstakesManager.isSweepstakesActive()) { // If the tutorial is being displayed, flag the home sweepstakes popup to be shown next
            sweepstakesManager.setHomePopupShowNext(sweepstakesManager.shouldShowHomePopup() && FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.getBoolean());
        }
    }

    @Override
    public LottieAnimationView getChecklistTooltipAnimation() {
        return binding.checklistTooltipAnimation;
    }

    @Override
    public LottieAnimationView getChecklistConfettiAnimation() {
        return binding.checklistConfettiAnimation;
    }

    @Override
    public void setTooltipVisibility(int isVisible) {
        binding.animationContainer.setVisibility(isVisible);
        if (isVisible == View.VISIBLE) {
            View profileTab = binding.bottomNavigation.getTabIcon(HomeTab.PROFILE);
            // A one-shot layout listener centers the container over the profile tab. Example: tab
            // x 300 and width 100 give center 350; a container width of 60 gives x 320.
            profileTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float xX = profileTab.getX() + (profileTab.getWidth() / 2F);
                    binding.animationContainer.setX(xX - binding.animationContainer.getWidth() / 2F);
                    profileTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void setMeTabBadge(boolean isVisible) {
        binding.bottomNavigation.setMeTabBadge(isVisible);
    }

    public void dismissOverlayTutorial() {
        binding.tutorialFrameLayout.setVisibility(View.GONE);
        // Accessibility is given back to the bottom bar before onTutorialFinished starts the
        // tooltip chain.
        binding.bottomNavigation.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        onTutorialFinished();
    }

    public void setNotificationCounter(int counter) {
        binding.bottomNavigation.setNotificationCounter(counter);
    }

    @Override
    public void resetBottomNavigation() {
        binding.bottomNavigation.reset();
    }
}
