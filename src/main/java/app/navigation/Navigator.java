/*
 * Launches the app's own screens and outside apps from whichever activity is currently tracked.
 * Each activity registers through trackActivity, which keeps it in a weak reference. A timer then
 * passes its class name to updateScreenPrivacyPolicy, and certain screen-to-screen moves post
 * privacy-policy events on the EventBus. Most open methods ask getContext for the tracked
 * activity, falling back to the application, then build an intent with IntentFactory or by hand
 * and start it; several add FLAG_ACTIVITY_NEW_TASK when the context is the application. Methods
 * that cast the context to Activity or BaseActivity, including every for-result launch, need a
 * live tracked activity.
 */
package app.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.vallevia.fishbowl.FishbowlApplication;
import com.vallevia.fishbowl.model.CommentModel;
import com.vallevia.fishbowl.model.Company;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.PostSign;
import com.vallevia.fishbowl.model.ReportModel;
import com.vallevia.fishbowl.model.SharingAppModel;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.ViewHolderModel;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.DefaultDeeplink;
import com.vallevia.fishbowl.ui.activities.ExploreActivity;
import com.vallevia.fishbowl.ui.activities.LowVersionActivity;
import com.vallevia.fishbowl.ui.activities.NewFeatureActivity;
import com.vallevia.fishbowl.ui.activities.RestrictedActivity;
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity;
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity;
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.events.BusEvent;
import app.events.EventBus;
import app.events.EventType;

import app.types.NotificationType;
import app.types.SearchTab;
import app.types.VerifyMode;

import app.tabs.HomeTab;

import app.base.BaseActivity;

import app.dravetra.RetryableRequest;

import app.api.ApiProvider;
import app.deeplink.DeeplinkRouter;

import app.prefs.AppPreferences;
import app.prefs.FeatureFlag;

import session.UserSessionManager;

import app.json.adapters.AppDate;

import app.support.ExperimentGate;
import app.support.ImageUtils;
import app.support.SessionState;
import app.support.TickTimer;
import app.support.UserThreadCache;

import storage.CacheStore;
import app.prefs.Prefs;

import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class Navigator {

    /**
     * Created lazily by getInstance; every caller shares it, and with it the same tracked activity
     * and last screen name.
     */
    private static Navigator instance;
    /**
     * Weak, so the singleton does not keep a finished activity from being collected; once it is
     * cleared, getContext falls back to the application. Null until the first trackActivity call.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Simple class name of the last screen passed to updateScreenPrivacyPolicy. It starts empty,
     * so the first screen reported never matches a transition and posts no event.
     */
    private String currentScreenName = "";

    /** The bowl last saved by the networking switch. */
    private BackendBowl currentBowl;

    public void setCurrentBowl(BackendBowl bowl) {
        this.currentBowl = bowl;
    }

    /** Shows or hides the main screen's bottom navigation when that screen is the tracked one. */
    public void setNavigationVisible(boolean visible) {
        // Null-safe at each step: no tracked activity, a collected one, or a screen without that
        // view (findViewById returns null) all make this a no-op.
        Activity activity = activityRef == null ? null : activityRef.get();
        View navigation = activity == null ? null : activity.findViewById(R.id.bottomNavigation);
        if (navigation != null) navigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static Navigator getInstance() {
        // Not synchronized; once the field is set, every call returns the same object.
        if (instance == null) instance = new Navigator();
        return instance;
    }

    public Context getContext() {
        // The application is returned both before any activity was tracked and after the tracked
        // one was collected, so callers that cast the result to Activity throw ClassCastException
        // in those cases.
        if (activityRef == null || activityRef.get() == null) {
            return FishbowlApplication.getInstance();
        } else {
            return activityRef.get();
        }
    }

    public void trackActivity(Activity activity) {
        // The name is read now, so the timer later reports this activity even if another one has
        // been tracked by then.
        String screenName = activity.getClass().getSimpleName();
        // The privacy check runs from the TickTimer callback rather than inline; the lambda
        // returns null to satisfy the Kotlin Unit-returning function type.
        new TickTimer(() -> {
            onScreenNameChanged(screenName);
            return null;
        }, 500L, 1000L).start();
        // Replaced right away, before the timer fires, so launches made just after this call
        // already start from the new activity.
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Adapts updateScreenPrivacyPolicy to the Unit-returning shape the timer callback uses.
     */
    private Unit onScreenNameChanged(String screenName) {
        updateScreenPrivacyPolicy(screenName);
        return null;
    }

    public void startPostScreen3(String text, boolean flag, String extraText, BackendBowl backendBowl, boolean otherFlag) {
        // Delegates to startPostScreen4 with a null Long extra; every other argument is forwarded
        // unchanged.
        Long longExtra = null;
        startPostScreen4(text, flag, extraText, backendBowl, otherFlag, longExtra);
    }

    public void restartApplication() {
        ((Activity) getContext()).finishAffinity();
        FirebaseCrashlytics.getInstance().log("Restart application");
        restartToMainScreen();
    }

    /**
     * When only the application is available, Intent.FLAG_ACTIVITY_NEW_TASK is passed so the
     * launch from a non-activity context is allowed; from an activity no extra flags are passed.
     */
    public void startPostScreen4(String text, boolean flag, String extraText, BackendBowl backendBowl, boolean otherFlag, Long longExtra) {
        Context context = this.getContext();
        // Only the application subclass gets the flag; an activity context passes null flags to
        // the factory.
        int[] intentFlags = context instanceof FishbowlApplication ? new int[]{Intent.FLAG_ACTIVITY_NEW_TASK} : null;
        context.startActivity(new IntentFactory().createCommentDetailsByIdIntent(context, text, flag, extraText, backendBowl, otherFlag, intentFlags, longExtra));
    }

    /**
     * Compares the previous screen name with the new one and posts one event for three moves: main
     * to post details, post details to main, and main to explore. Example: currentScreenName is
     * MainScreenActivity and screenName is ExploreActivity, so
     * SHOW_PRIVACY_POLICY_ON_EXPLORE_SCREEN is posted; explore back to main posts nothing.
     */
    public void updateScreenPrivacyPolicy(String screenName) {
        String postDetailsActivity = PostDetailsActivity.class.getSimpleName();
        String mainScreenActivity = MainScreenActivity.class.getSimpleName();
        String exploreActivity = ExploreActivity.class.getSimpleName();
        if (currentScreenName.equals(mainScreenActivity) && screenName.equals(postDetailsActivity)) {
            EventBus.getInstance().post(new BusEvent(EventType.SHOW_PRIVACY_POLICY_ON_POST_SCREEN));
        } else if (currentScreenName.equals(postDetailsActivity) && screenName.equals(mainScreenActivity)) {
            EventBus.getInstance().post(new BusEvent(EventType.SHOW_PRIVACY_POLICY_ON_MAIN_SCREEN));
        } else if(currentScreenName.equals(mainScreenActivity) && screenName.equals(exploreActivity)) {
            EventBus.getInstance().post(new BusEvent(EventType.SHOW_PRIVACY_POLICY_ON_EXPLORE_SCREEN));
        }
        // Updated after the checks whether or not an event was posted, so the next call compares
        // against this screen; the same name twice in a row posts nothing.
        currentScreenName = screenName;
    }

    public void openCompanyScreen(Company company) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createCompanyProfileIntent(context, company));
    }

    public void openProfileEditor() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createGlobalPushSettingsIntent(context));
    }

    public void openProfile(String id) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createCompanyProfileByIdIntent(context, id));
    }

    public void openComposeScreen() {
        Context context = this.getContext();
        Intent intent = new IntentFactory().createStartIntent(context);
        // This boolean extra is the only difference from the plain start intent that
        // restartToMainScreen launches.
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_compose_view", true);
        context.startActivity(intent);
    }

    /**
     * Caller flags reach the factory unchanged; unlike openBowlWithDefaults, nothing here adds
     * NEW_TASK for the application context.
     */
    public void openPostComposer(PostModel postModel, BackendBowl backendBowl, String text, String extraText, Long longExtra, int[] intentFlags, boolean flag, boolean otherFlag) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createPostDetailsIntent(context, postModel, backendBowl, text, extraText, longExtra, intentFlags, flag, otherFlag));
    }

    public void openSignScreen(ViewHolderModel viewHolderModel, int index, SignType signType) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createComposeIntent(context, viewHolderModel, index, signType));
    }

    public void openSignedScreen(ViewHolderModel viewHolderModel, int index, SignType signType, PostSign postSign) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createComposeWithSignIntent(context, viewHolderModel, index, signType, postSign));
    }

    public void openBowlScreen(@NotNull BackendBowl backendBowl, int index) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createComposeForBowlIntent(context, backendBowl, index));
    }

    public void getSettings() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createSettingsIntent(context));
    }

    /**
     * Builds the same settings intent as getSettings.
     */
    public void openHelpScreen() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createSettingsIntent(context));
    }

    public void openFollowersScreen() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createFollowersScreenIntent(context));
    }

    /** A user's followers (type 0) or following (type 1) list. */
    public void openUserList(User user, int type) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createUserFollowersIntent(context, user, type));
    }

    public void openUserList(VerifyMode verifyMode, boolean flag) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createAccountDetailsIntent(context, verifyMode, flag));
    }

    public void openInviteScreen() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createInvitesIntent(context));
    }

    public void refresh() {
        // Only reopens the invites screen through openInviteScreen.
        openInviteScreen();
    }

    public void openSearchScreen() {
        Context context = this.getContext();
        // Passes a null SearchTab, where openConversation names the tab to open.
        context.startActivity(new IntentFactory().createExploreIntent(context, null));
    }

    public void openConversation(SearchTab searchTab) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createExploreIntent(context, searchTab));
    }

    public void openUrlIntent(String action) {
        Intent intent = new Intent(action);
        // NEW_TASK is always added, so this works from the application as well as from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void openPlayStoreListing() {
        Context context = this.getContext();
        // The only launch in this class guarded against ActivityNotFoundException: with no app to
        // handle the VIEW intent, the error is logged and nothing opens.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.vallevia.fishbowl"));
            // Together with NEW_TASK, CLEAR_TASK clears any existing task of the handling app
            // before it starts, and CLEAR_TOP drops activities above an existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d(e);
        }
    }

    public void openBowlDetails(BackendBowl backendBowl) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createNetworkingIntent(context, backendBowl));
    }

    public void openInvitesWithFlags() {
        Context context = this.getContext();
        // Checks Application rather than the subclass tested in startPostScreen4; getContext's
        // fallback is that subclass, so both checks match it.
        int[] intentFlags = context instanceof Application ? new int[]{Intent.FLAG_ACTIVITY_NEW_TASK} : null;
        context.startActivity(new IntentFactory().createInvitesWithFlagsIntent(context, intentFlags));
    }

    public void openTermsScreen() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createGarbeFenIntent(context));
    }

    public void restartToMainScreen() {
        Context context = this.getContext();
        Intent intent  = new IntentFactory().createStartIntent(context);
        // An activity starts the intent as built; the application context needs NEW_TASK added.
        if (context instanceof FishbowlApplication) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openChatScreen(HomeTab homeTab, String text) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createMainScreenTabIntent(context, homeTab, text));
    }

    public void openNotificationsScreen() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createNotificationsScreenIntent(context));
    }

    public void openEditBowlScreen(BackendBowl backendBowl) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createBowlSettingsIntent(context, backendBowl));
    }

    public void openBowlForResult(BackendBowl backendBowl) {
        Context context = this.getContext();
        // The result returns to the tracked activity's onActivityResult under request code 2000;
        // the cast that follows requires a live tracked activity.
        Intent intent = new IntentFactory().createBowlRequestToJoinIntent(context, backendBowl);
        ((Activity) context).startActivityForResult(intent, 2000);
    }

    public void openCommentsScreen(ViewHolderModel viewHolderModel, String text) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createNewsIntent(context, viewHolderModel, text));
    }

    public void openWebLink(String text) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createWebViewIntent(context, text));
    }

    // Whether the e-mail confirmation popup counts as shown; its presenter resets it and reports it closed
    private boolean popupShown;

    public void setPopupShown(boolean popupShown) {
        this.popupShown = popupShown;
    }

    public void onPopupClosed() {
        // Closing also leaves the flag true, the same end state as setPopupShown(true).
        popupShown = true;
    }

    /**
     * Finishes the tracked activity; one must be alive, since the application cannot be cast to
     * Activity.
     */
    public void finishActivity() {
        ((Activity) this.getContext()).finish();
    }

    public void openMediaScreen(String text, String secondText, String thirdText, String fourthText, Long longExtra, int[] intentFlags, boolean flag) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createPostDetailsByIdIntent(context, text, secondText, thirdText, fourthText, longExtra, intentFlags, flag));
    }

    public void openPostComposer2(PostModel postModel, BackendBowl backendBowl, String text, String extraText, Long longExtra, int[] intentFlags, boolean flag, boolean otherFlag) {
        Context context = this.getContext();
        // Same factory call with the same arguments as openPostComposer.
        context.startActivity(new IntentFactory().createPostDetailsIntent(context, postModel, backendBowl, text, extraText, longExtra, intentFlags, flag, otherFlag));
    }

    public <T extends BaseActivity> boolean isCurrentActivity(@NotNull Class<T> cls) {
        // Compares canonical names of the given class and the current context. With the
        // application as context, the result is false for any activity class.
        return cls.getCanonicalName().equals(this.getContext().getClass().getCanonicalName());
    }

    public void openBlockedUsers() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createBlockedUsersIntent(context));
    }

    public void openReportScreen(ReportModel reportModel) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createReportIntent(context, reportModel));
    }

    public void openSupportScreen() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createSupportScreenIntent(context));
    }

    /**
     * Unlike the other launchers, this uses the caller's context, which must be an Activity to
     * receive the result under requestCode.
     */
    public <T extends Activity> void startActivity5(Context context, @NotNull Class<T> cls, Bundle bundle, int requestCode) {
        Intent intent = new IntentFactory().createActivityWithExtrasIntent(context, cls, bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Only the account details of a sign-in or sign-up (VERIFY) open it as they close, with no screen of the app left
     * under them: the start screen (main screen, suggestions or lock) opens first, so the popup stands over it, as a
     * session shows it, and Confirm job or Back lands there.
     */
    public void openVerificationScreen() {
        restartToMainScreen();
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createVerificationScreenIntent(context));
    }

    public void startIntentFromContext(Intent intent) {
        Context context = this.getContext();
        // Any non-activity context, not only the application subclass, gets NEW_TASK; an activity
        // launches into its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openPrivacyScreen() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createPrivacyScreenIntent(context));
    }

    public <T extends Activity> void startActivity(@NotNull Class<T> cls) {
        // Delegates with a null bundle, so the intent carries no extras from here.
        Navigator.this.startActivity6(cls, null);
    }

    public void openUserScreen(User user, int index) {
        Context context = this.getContext();
        // Same factory call as openUserList(User, int), with the index as its last argument.
        context.startActivity(new IntentFactory().createUserFollowersIntent(context, user, index));
    }

    public <T extends Activity> void startActivity6(@NotNull Class<T> cls, Bundle bundle) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createActivityWithExtrasIntent(context, cls, bundle));
    }

    public void openLockScreen() {
        Context context = this.getContext();
        // Built by LockActivity's companion factory rather than IntentFactory.
        context.startActivity(LockActivity.Companion.createIntent(context));
    }

    public <T extends Activity> void startActivity3(@NotNull Class<T> cls, Bundle bundle, int requestCode) {
        Context context = this.getContext();
        // Same as startActivity5, but with the tracked context, so a live tracked activity
        // receives the result under requestCode.
        Intent intent = new IntentFactory().createActivityWithExtrasIntent(context, cls, bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public void openTagScreen(String text) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createChatMenuIntent(context, text));
    }

    public void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The app is identified under three extras: two keys carrying the package name and one
        // carrying the application uid.
        intent.putExtra("app_package", getContext().getPackageName());
        intent.putExtra("app_uid", getContext().getApplicationInfo().uid);

        intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());

        getContext().startActivity(intent);
    }

    public void openAppNotificationSettings() {
        final String ACTION_APP_NOTIFICATION_SETTINGS ="android.settings.APP_NOTIFICATION_SETTINGS";
        // Same action as openNotificationSettings, but with only the Settings.EXTRA_APP_PACKAGE
        // extra. Here the package is read from the application, not the tracked context.
        Intent intent = new Intent(ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, FishbowlApplication.getInstance().getPackageName());
        getContext().startActivity(intent);
    }

    public void recreateActivity() {
        // Reads the singleton's field directly, so trackActivity must have run and the activity
        // must not yet be collected, or a NullPointerException follows.
        Activity activity = Navigator.getInstance().activityRef.get();
        // The activity's own launch intent is reused, so the new instance starts with the same
        // action, data and extras.
        Intent intent = activity.getIntent();
        // Zero animations are requested before and after finish, so the relaunch shows no
        // transition.
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        // While the weak reference still holds the finishing activity, getContext returns it, and
        // the relaunch is started from it.
        this.getContext().startActivity(intent);
    }

    public void openAppDetailsSettings(int requestCode, String... args) {
        // The tracked context must be a BaseActivity, which receives the details-screen result
        // under requestCode.
        Context context = this.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app's own name selects its page in the system application details
        // screen.
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    public void logoutAndClearSession() {
        // Preferences and session feature flags are cleared first, then the cached token and user
        // entries, the thread cache and Prefs, so this account's stored data is gone before the
        // restart.
        AppPreferences.getInstance().clearAll();
        FeatureFlag.clearSessionFlags();
        CacheStore cacheStore = CacheStore.INSTANCE;
        cacheStore.remove("fishbowl_token");
        cacheStore.remove("fishbowl_user");
        UserThreadCache.getInstance().clearThreads();
        Prefs.clear();
        // The API provider and the session manager are reset before the restart intent is started.
        ApiProvider.reset();
        UserSessionManager.getInstance().clearSession();
        // Needs a live tracked activity, because restartApplication casts it. The experiment gate
        // and session state are reset only after the restart has been launched.
        Navigator.getInstance().restartApplication();
        ExperimentGate.INSTANCE.reset();
        SessionState.INSTANCE.reset();
    }

    private void shareImageToInstagram(String caption, String uri) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        // Bound to the single package that SharingAppModel gives for this app, with the image URI
        // as the stream and the caption as text.
        intent.setPackage(SharingAppModel.INSTAGRAM.getPackageName());
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(uri));
        intent.putExtra("android.intent.extra.TEXT", caption);
        // createChooser wraps the bound intent, so a chooser titled "Share to" is shown even for
        // that one package.
        Intent finalIntent = Intent.createChooser(intent, "Share to");
        getContext().startActivity(finalIntent);
    }

    /**
     * When falling back to the application, NEW_TASK is appended to the caller's flags, so
     * intentFlags must not be null there. Example: {a, b} becomes {a, b, FLAG_ACTIVITY_NEW_TASK}.
     * From an activity the array is passed on unchanged.
     */
    public void openBowlWithDefaults(BackendBowl backendBowl, boolean flag, boolean otherFlag, int[] intentFlags, boolean thirdFlag) {
        Context context = this.getContext();
        int[] allFlags;
        if (context instanceof Application) {
            int length = intentFlags.length;
            allFlags = new int[length + 1];
            System.arraycopy(intentFlags, 0, allFlags, 0, length);
            allFlags[length] = Intent.FLAG_ACTIVITY_NEW_TASK;
        } else {
            allFlags = intentFlags;
        }
        context.startActivity(new IntentFactory().createBowlPostsIntent(context, backendBowl, flag, otherFlag, allFlags, thirdFlag));
    }

    public void openScreenWithFlags(String text, boolean flag, boolean otherFlag, int[] intentFlags, boolean thirdFlag) {
        Context context = this.getContext();
        int[] allFlags;
        if (context instanceof Application) {
            // Same append as in openBowlWithDefaults: intentFlags {a} reach the factory as {a,
            // FLAG_ACTIVITY_NEW_TASK}. intentFlags must be non-null when the application is the
            // context.
            int length = intentFlags.length;
            allFlags = new int[length + 1];
            System.arraycopy(intentFlags, 0, allFlags, 0, length);
            allFlags[length] = Intent.FLAG_ACTIVITY_NEW_TASK;
        } else {
            allFlags = intentFlags;
        }
        context.startActivity(new IntentFactory().createBowlPostsByIdIntent(context, text, flag, otherFlag, allFlags, thirdFlag));
    }

    public void openBowlShare(BackendBowl backendBowl) {
        // The cast requires the tracked context to be a BaseActivity; otherwise ClassCastException
        // is thrown before any launch.
        Context context = (BaseActivity) this.getContext();
        context.startActivity(new IntentFactory().createInviteUsersToBowlIntent(context, backendBowl));
    }

    public void sendEmail(String subject, String body) {
        // An empty recipient array, so the mail app opens with no addressee filled in.
        String[] recipients = new String[0];
        Navigator.this.sendEmailWithRecipients(subject, body, recipients);
    }

    public void sendEmailWithRecipients(String subject, String body, String[] recipients) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/html");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.EMAIL", recipients);
        intent.putExtra("android.intent.extra.TEXT", body);
        // Same task flags as openPlayStoreListing, but with no chooser and no catch, so some app
        // must handle a text/html SEND.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }

    public void openBowlForSender(NotificationType notificationType, BackendBowl backendBowl) {
        Context context = this.getContext();
        // The result goes to the tracked activity under request code 2000; the cast requires it to
        // be alive.
        Intent intent = new IntentFactory().createBowlPushSettingsIntent(context, notificationType, backendBowl);
        ((Activity) context).startActivityForResult(intent, 2000);
    }

    public void sendSmsShare(String text) {
        Context context = this.getContext();
        // getDefaultSmsPackage can return null. The intent is then left unbound, and any handler
        // of a text/plain SEND can take it.
        String smsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        if (smsPackage != null) {
            intent.setPackage(smsPackage);
        }
        this.getContext().startActivity(intent);
    }

    public void openBowlForResult2(BackendBowl backendBowl) {
        Context context = this.getContext();
        // Same for-result pattern and request code 2000 as openBowlForResult, with the
        // member-requests intent.
        Intent intent = new IntentFactory().createMemberRequestsIntent(context, backendBowl);
        ((Activity) context).startActivityForResult(intent, 2000);
    }

    public void sendSmsTo(String number, String body) {
        // The number becomes the scheme-specific part of the sms: URI, and the sms_body extra
        // pre-fills the message.
        Uri uri = Uri.fromParts("sms", number, null);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("sms_body", body);
        getContext().startActivity(intent);
    }

    public void openBowlWithUri(BackendBowl backendBowl, Uri uri, int index) {
        // The cast requires the tracked context to be a BaseActivity.
        Context context = (BaseActivity) this.getContext();
        context.startActivity(new IntentFactory().createChangeBowlImageIntent(context, backendBowl, uri, index));
    }

    public void openShareDialog(String location, String secondValue, String thirdValue, String fourthValue,
                                String fifthValue, @NotNull AppDate startDate, @NotNull AppDate endDate) {
        // The calendar intent is built without a context and then started from the tracked one.
        getContext().startActivity(new IntentFactory().createCalendarEventIntent(location, secondValue, thirdValue, fourthValue, fifthValue, startDate, endDate));
    }

    public void openFlaggedScreen(boolean flag) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createChangeCompanyViaEmailIntent(context, flag));
    }

    public void saveAndShareBitmap(String caption, Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // insertImage stores the bitmap in the shared image collection with no title or
        // description. It returns the new item's content URI as a string, which is parsed and
        // shared as the stream.
        String insertImage = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                bitmap, null, null);
        Navigator.this.shareImageToInstagram(caption, insertImage);
    }

    public void openTextScreen(String text) {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createChatIntent(context, text));
    }

    public void shareImageFromUrl(String caption, String link) {
        // The bitmap loads through the request; shareBitmap runs from its onNext callback with the
        // loaded image, not during this call.
        RetryableRequest<Bitmap> request = new RetryableRequest<>();
        request.submit(ImageUtils.loadImage(link, this.getContext()));
        request.setOnNext(bitmap -> shareBitmap(caption, bitmap));
    }

    /**
     * Same store-then-share steps as saveAndShareBitmap, returning null for the Kotlin Unit
     * callback.
     */
    private Unit shareBitmap(String caption, Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String insertImage = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                bitmap, null, null);
        this.shareImageToInstagram(caption, insertImage);
        return null;
    }

    public void openPickerForResult(String path) {
        Context context = this.getContext();
        // The picker intent is built without a context. Its result reaches the tracked activity
        // under request code 1022, which requires a live activity for the cast.
        Intent intent = new IntentFactory().createImagePickerIntent();
        ((Activity) context).startActivityForResult(intent, 1022);
    }

    public void shareTextToHtmlChooser(String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/html");
        intent.putExtra("android.intent.extra.TEXT", text);
        // A null title leaves the system chooser with its default heading.
        Intent chooser = Intent.createChooser(intent, null);
        this.getContext().startActivity(chooser);
    }

    public void openCommentScreen(CommentModel commentModel, boolean flag, String text, BackendBowl backendBowl, boolean otherFlag) {
        Context context = this.getContext();
        // Same application check as openInvitesWithFlags; an activity passes null flags.
        int[] intentFlags = context instanceof Application ? new int[]{Intent.FLAG_ACTIVITY_NEW_TASK} : null;
        context.startActivity(new IntentFactory().createCommentDetailsIntent(context, commentModel, flag, text, backendBowl, otherFlag, intentFlags));
    }

    public void shareToTwitter(String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        // Targets one activity inside that package by explicit class name. Nothing catches
        // ActivityNotFoundException here, so that app must be installed.
        intent.setClassName(SharingAppModel.TWITTER.getPackageName(), "com.twitter.composer.ComposerActivity");
        intent.setType("text/*");
        intent.putExtra("android.intent.extra.TEXT", text);
        this.getContext().startActivity(intent);
    }

    /**
     * Back to the main screen that is already open: the screens above it close, and it gets the
     * intent again.
     */
    public void popToRoot() {
        Context context = this.getContext();
        Intent intent = new Intent(context, MainScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From a non-activity context NEW_TASK is needed as well. CLEAR_TOP with SINGLE_TOP
        // delivers the intent to the existing main screen through onNewIntent instead of
        // recreating it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the open screen of this class again instead of starting another one.
     */
    public <T extends Activity> void bringToFront(@NotNull Class<T> cls) {
        Context context = this.getContext();
        Intent intent = new IntentFactory().createActivityWithExtrasIntent(context, cls, null);
        // REORDER_TO_FRONT moves an existing instance in the task to the top; when none exists, a
        // new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public void openLowVersion() {
        // The companion intent is built without a context and started from the tracked one.
        getContext().startActivity(LowVersionActivity.Companion.createIntent());
    }

    public void openRestricted() {
        // Goes through startActivity, so the intent carries no extras.
        startActivity(RestrictedActivity.class);
    }

    public void openNewFeature() {
        startActivity(NewFeatureActivity.class);
    }

    public void openReAuthorize() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createReAuthorizeIntent(context));
    }

    public void openContactPreferences() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createContactPreferencesIntent(context));
    }

    public void addEmail() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createAddContactIntent(context));
    }

    public void openCreateBowl() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createCreateBowlIntent(context));
    }

    public void openInviteCode() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createJoinBowlByCodeIntent(context));
    }

    public void openDm() {
        Context context = this.getContext();
        context.startActivity(new IntentFactory().createDmIntent(context));
    }

    /**
     * Asks for one runtime permission; the answer reaches the tracked activity's
     * onRequestPermissionsResult with the given request code.
     */
    public void requestPermission(int requestCode, String permission) {
        // The cast requires a live tracked activity; the permission is wrapped in a one-element
        // array.
        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{permission}, requestCode);
    }

    /**
     * Opens the screen an app link names, the way a tapped link does.
     */
    public void openDeeplink(String link) {
        RetryableRequest<DefaultDeeplink> request = new RetryableRequest<>();
        // DeeplinkRouter resolves the link through the request; startDeeplink runs from onNext
        // with the result.
        request.submit(DeeplinkRouter.fromScheme(link));
        request.setOnNext(deeplink -> startDeeplink(deeplink));
    }

    private Unit startDeeplink(DefaultDeeplink deeplink) {
        // A result without a deeplink opens nothing. Otherwise the deeplink supplies a task stack
        // whose activities start together, and a null stack is skipped.
        if (deeplink.getDeeplink() != null) {
            deeplink.getDeeplink().start(stack -> {
                if (stack != null) stack.startActivities();
            });
        }
        return null;
    }
}
