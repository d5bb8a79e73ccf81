/*
 * Builds Android Intents for the app's screens: most methods create an explicit Intent for one
 * Activity class, attach the data that screen needs as extras under literal string keys, and OR in
 * any launch flags the caller passes. The app-start and main-screen methods all go through
 * resolveStartIntent. That method reads the signed-in user from UserSessionManager, flags from
 * AppPreferences and Prefs, and the crowd group from CrowdGroupHolder, then returns the first
 * screen whose condition matches, in a fixed order. It also writes the "new_features" preference,
 * so one call can change what the next call returns. A few methods build implicit intents for the
 * calendar provider and the system content picker; the factory holds no fields.
 */
package app.navigation;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import com.vallevia.fishbowl.activities.ChangeBowlImageActivity;
import com.vallevia.fishbowl.activities.CreateBowlActivity;
import com.vallevia.fishbowl.activities.FishbowlActionActivity;
import com.vallevia.fishbowl.activities.InviteUsersToBowlActivity;
import com.vallevia.fishbowl.activities.InvitesActivity;
import com.vallevia.fishbowl.activities.JoinBowlByCodeActivity;
import com.vallevia.fishbowl.model.CommentModel;
import com.vallevia.fishbowl.model.Company;
import com.vallevia.fishbowl.model.SelroVioModel;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.PostSign;
import com.vallevia.fishbowl.model.ReportModel;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.ViewHolderModel;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity;
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity;
import com.vallevia.fishbowl.ui.activities.BowlPushSettingsActivity;
import com.vallevia.fishbowl.ui.activities.BowlSettingsActivity;
import com.vallevia.fishbowl.ui.activities.ChatActivity;
import com.vallevia.fishbowl.ui.activities.ChatMenuActivity;
import com.vallevia.fishbowl.ui.activities.CommentDetailsActivity;
import com.vallevia.fishbowl.ui.activities.CompanyProfileActivity;
import com.vallevia.fishbowl.ui.activities.ComposeActivity;
import com.vallevia.fishbowl.ui.activities.ContactPreferencesActivity;
import com.vallevia.fishbowl.ui.activities.DmActivity;
import com.vallevia.fishbowl.ui.activities.ExploreActivity;
import com.vallevia.fishbowl.ui.activities.GlobalPushSettingsActivity;
import com.vallevia.fishbowl.ui.activities.LowVersionActivity;
import com.vallevia.fishbowl.ui.activities.MemberRequestsActivity;
import com.vallevia.fishbowl.ui.activities.NetworkingActivity;
import com.vallevia.fishbowl.ui.activities.NewFeatureActivity;
import com.vallevia.fishbowl.ui.activities.NewsActivity;
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity;
import com.vallevia.fishbowl.ui.activities.PrivacySettingsActivity;
import com.vallevia.fishbowl.ui.activities.ProfilePrivacyActivity;
import com.vallevia.fishbowl.ui.activities.SettingsActivity;
import com.vallevia.fishbowl.ui.activities.UserCompanyMentionsActivity;
import com.vallevia.fishbowl.ui.activities.UserFollowersActivity;
import com.vallevia.fishbowl.ui.activities.VerifyProfileActivity;
import com.vallevia.fishbowl.ui.activities.WebViewActivity;
import com.vallevia.fishbowl.ui.activities.bowl_request_to_join.BowlRequestToJoinActivity;
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity;
import com.vallevia.fishbowl.ui.activities.contact_email.AddContactActivity;
import com.vallevia.fishbowl.ui.activities.editpracticeareas.EditDorraVioActivity;
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity;
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity;
import com.vallevia.fishbowl.ui.activities.reauthorization.ReAuthorizeActivity;
import com.vallevia.fishbowl.ui.activities.report.ReportActivity;
import com.vallevia.fishbowl.ui.activities.garbefen.GarbeFenActivity;
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity;

import app.json.adapters.AppDate;
import app.prefs.AppPreferences;
import app.support.RemoteConfigKey;
import app.tabs.HomeTab;
import app.types.SearchTab;
import app.types.VerifyMode;
import app.types.NotificationType;

import app.prefs.Prefs;

import session.CrowdGroupHolder;
import session.UserSessionManager;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for creating intents for launching activities.
 */

public class IntentFactory {

    /**
     * Plain explicit intent with no extras and no flags; the same pattern repeats in the other
     * one-line factory methods below.
     */
    public Intent createInvitesIntent(Context context) {
        return new Intent(context, InvitesActivity.class);
    }

    /**
     * Same target as createInvitesIntent, but each value in the array is OR-ed into the intent's
     * flags; a null array yields an intent with no extra flags.
     */
    public Intent createInvitesWithFlagsIntent(Context context, int[] flases) {
        Intent i = new Intent(context, InvitesActivity.class);

        // The null check lets callers pass null instead of an empty array; with an empty array the
        // loop simply adds nothing.
        if (flases != null)
            for (int flag : flases)
                i.addFlags(flag);

        return i;
    }

    /**
     * The bowl is stored under the short key "extra_bowl", which differs from the fully qualified
     * "extra_bowl" keys that other methods here use for other screens.
     */
    public Intent createInviteUsersToBowlIntent(Context context, BackendBowl backendBowl) {
        Intent intent = new Intent(context, InviteUsersToBowlActivity.class);
        intent.putExtra("extra_bowl", backendBowl);
        return intent;
    }

    public Intent createJoinBowlByCodeIntent(Context context) {
        return new Intent(context, JoinBowlByCodeActivity.class);
    }

    /**
     * Returns whichever screen resolveStartIntent picks, with no extras, so the result depends on
     * the current session and preferences, not only on the arguments.
     */
    public Intent createStartIntent(Context context) {
        return resolveStartIntent(context);
    }

    /**
     * The tab and public-profile extras are added to whatever resolveStartIntent returns, which
     * may be onboarding, a lock screen or another screen rather than the main screen.
     */
    public Intent createMainScreenTabIntent(Context context, HomeTab openTab, String showPublicProfile) {
        Intent intent = resolveStartIntent(context);
        // NEW_TASK together with CLEAR_TASK finishes any activities already in the task, so the
        // resolved screen becomes the new root and Back does not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_tab", openTab);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.show_pulibc_profile", showPublicProfile);

        return intent;
    }

    /**
     * Same task-clearing launch as the tab variant; the error title and message travel as two
     * separate string extras for the resolved start screen to show.
     */
    public Intent createMainScreenErrorIntent(Context context, String title, String message) {
        Intent intent = resolveStartIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.extra_error_title", title);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.extra_error_message", message);
        return intent;
    }

    /**
     * Unlike the tab and error variants, no task flags are added here, so the resolved screen is
     * pushed onto the existing task.
     */
    public Intent createMainScreenComposeIntent(Context context, boolean open) {
        Intent intent = resolveStartIntent(context);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_compose_view", open);
        return intent;
    }

    /**
     * Extends createMainScreenComposeIntent with a bowl id, so the compose view can open for that
     * bowl; it uses the same open_compose_view key.
     */
    public Intent createMainScreenComposeForBowlIntent(Context context, boolean open, String bowlId) {
        Intent intent = resolveStartIntent(context);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_compose_view", open);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.open_compose_BOWL_ID", bowlId);
        return intent;
    }

    /**
     * Hands a SelroVioModel to the resolved start screen under the convo_room_model key; no task
     * flags are set.
     */
    public Intent createMainScreenSelroVioIntent(Context context, SelroVioModel model) {
        Intent intent = resolveStartIntent(context);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.mainScreen.convo_room_model", model);
        return intent;
    }

    public Intent createDmIntent(Context context) {
        return new Intent(context, DmActivity.class);
    }

    /**
     * Two ways to open the networking screen: this one passes the whole bowl object, the next
     * passes only its id under a different key.
     */
    public Intent createNetworkingIntent(Context context, BackendBowl bowl) {
        Intent intent = new Intent(context, NetworkingActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.backend_bowl", bowl);
        return intent;
    }

    /**
     * The receiver gets only the id under backend_bowl_id, not a bowl object, so it must obtain
     * the bowl data itself.
     */
    public Intent createNetworkingForBowlIdIntent(Context context, String bowlId) {
        Intent intent = new Intent(context, NetworkingActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.backend_bowl_id", bowlId);
        return intent;
    }

    /**
     * Besides the model and link, the launching context's runtime class name is stored so the news
     * screen can know which screen opened it.
     */
    public Intent createNewsIntent(Context context, ViewHolderModel model, String link) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.news_model", model);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.news_url", link);
        // getClass() is taken on the passed context, so passing an application context records the
        // application class rather than an activity.
        intent.putExtra("com.vallevia.fishbowl.ui.activities.class_name", context.getClass().getName());
        return intent;
    }

    public Intent createMemberRequestsIntent(Context context, BackendBowl bowl) {
        Intent intent = new Intent(context, MemberRequestsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_bowl", bowl);
        return intent;
    }

    /**
     * Opens post details from a full PostModel and bowl. The flags array must not be null, because
     * the loop reads its length directly; each value is OR-ed into the intent. The timestamp is
     * boxed and may be null.
     */
    public Intent createPostDetailsIntent(Context context, PostModel postModel, BackendBowl bowl, String companyId, String postTitle, Long timestamp, int[] flags, boolean isCompanyPost, boolean isPreview) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_post", postModel);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_post_title", postTitle);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_post_details_bowl", bowl);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_company_id", companyId);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_class_name", context.getClass().getName());
        intent.putExtra("com.vallevia.fishbowl.activities.is_company_post", isCompanyPost);
        intent.putExtra("com.vallevia.fishbowl.activities.is_preview", isPreview);
        intent.putExtra("com.vallevia.fishbowl.activities.comment_timestamp", timestamp);

        // Each flag is OR-ed in; for example, passing FLAG_ACTIVITY_CLEAR_TOP and
        // FLAG_ACTIVITY_SINGLE_TOP sets both bits.
        for (int i = 0; i < flags.length; i++)
            intent.addFlags(flags[i]);

        return intent;
    }

    /**
     * Id-based variant of createPostDetailsIntent: it sends post and bowl ids instead of objects
     * and has no is_preview extra. As above, flags must be non-null.
     */
    public Intent createPostDetailsByIdIntent(Context context, String postId, String bowlId, String companyId, String postTitle, Long timestamp, int[] flags, boolean isCompanyPost) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_post_id", postId);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_post_title", postTitle);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_bowl_id", bowlId);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_company_id", companyId);
        intent.putExtra("com.vallevia.fishbowl.activities.extra_class_name", context.getClass().getName());
        intent.putExtra("com.vallevia.fishbowl.activities.is_company_post", isCompanyPost);
        intent.putExtra("com.vallevia.fishbowl.activities.comment_timestamp", timestamp);

        for (int i = 0; i < flags.length; i++)
            intent.addFlags(flags[i]);

        return intent;
    }

    /**
     * Same screen as createAddContactIntent, with the makePrimary extra set to true.
     */
    public Intent createAddContactPrimaryIntent(Context context) {
        Intent intent = new Intent(context, AddContactActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.makePrimary", true);
        return intent;
    }

    public Intent createGlobalPushSettingsIntent(Context context) {
        return new Intent(context, GlobalPushSettingsActivity.class);
    }

    public Intent createReAuthorizeIntent(Context context) {
        return new Intent(context, ReAuthorizeActivity.class);
    }

    public Intent createReportIntent(Context context, ReportModel reportModel) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.report.ReportActivity.report_model", reportModel);
        return intent;
    }

    public Intent createBowlRequestToJoinIntent(Context context, BackendBowl bowl) {
        Intent intent = new Intent(context, BowlRequestToJoinActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.bowl", bowl);
        return intent;
    }

    public Intent createSettingsIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    public Intent createGarbeFenIntent(Context context) {
        return new Intent(context, GarbeFenActivity.class);
    }

    public Intent createUserCompanyMentionsIntent(Context context) {
        return new Intent(context, UserCompanyMentionsActivity.class);
    }

    public Intent createFishbowlActionIntent(Context context) {
        return new Intent(context, FishbowlActionActivity.class);
    }

    /**
     * Builds a Bundle and passes it through createActivityWithExtrasIntent instead of calling
     * putExtra directly.
     */
    public Intent createUserFollowersIntent(Context context, User userProfile, int initialTab) {
        Bundle extras = new Bundle();
        extras.putSerializable("com.vallevia.fishbowl.ui.activities.user_followers_activity.user_profile", userProfile);
        // putSerializable autoboxes the int tab index to an Integer before storing it.
        extras.putSerializable("com.vallevia.fishbowl.ui.activities.user_followers_activity.initial_tab", initialTab);
        return createActivityWithExtrasIntent(context, UserFollowersActivity.class, extras);
    }

    /**
     * Generic entry point for any Activity class that needs no data; it delegates with a null
     * bundle, which createActivityWithExtrasIntent skips.
     */
    public <T extends Activity> Intent createActivityIntent(Context context, @NotNull Class<T> navigationClass) {
        return createActivityWithExtrasIntent(context, navigationClass, null);
    }

    public Intent createWebViewIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.web_link_url", url);

        return intent;
    }

    /**
     * Shared builder: an explicit intent for the given class, plus every key of the bundle copied
     * in when one is given.
     */
    public <T extends Activity> Intent createActivityWithExtrasIntent(Context context, @NotNull Class<T> navigationClass, Bundle extras) {
        Intent intent = new Intent(context, navigationClass);

        // A null bundle is allowed and simply leaves the intent without extras.
        if (extras != null)
            intent.putExtras(extras);

        return intent;
    }

    public Intent createBowlSettingsIntent(Context context, BackendBowl backendBowl) {
        Intent intent = new Intent(context, BowlSettingsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.bowl", backendBowl);

        return intent;
    }

    /**
     * Opens a bowl's post list from a bowl object, with compose, preview and join-request switches
     * as boolean extras. The flags array must not be null, since the enhanced for loop
     * dereferences it.
     */
    public Intent createBowlPostsIntent(Context context, BackendBowl backendBowl, boolean openCompose, boolean isPreview, int[] flags, boolean isJoinRequest) {
        Intent intent = new Intent(context, BowlPostsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_bowl", backendBowl);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.open_compose_view", openCompose);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.preview_bowl", isPreview);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.join_request", isJoinRequest);

        // Each value is OR-ed into the intent's launch flags; an empty array adds none.
        for (int flag : flags)
            intent.addFlags(flag);

        return intent;
    }

    /**
     * Id-based twin of createBowlPostsIntent, sending only the bowl id under extra_bowl_id; the
     * flags array must likewise be non-null.
     */
    public Intent createBowlPostsByIdIntent(Context context, String bowlId, boolean openCompose, boolean isPreview, int[] flags, boolean isJoinRequest) {
        Intent intent = new Intent(context, BowlPostsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_bowl_id", bowlId);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.open_compose_view", openCompose);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.preview_bowl", isPreview);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.join_request", isJoinRequest);

        for (int flag : flags)
            intent.addFlags(flag);

        return intent;
    }

    /**
     * The notification type is stored under the bowl_push_settings key next to the bowl, so the
     * settings screen gets both.
     */
    public Intent createBowlPushSettingsIntent(Context context, NotificationType notificationType, BackendBowl bowl) {
        Intent intent = new Intent(context, BowlPushSettingsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.bowl_push_settings", notificationType);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_bowl", bowl);

        return intent;
    }

    /**
     * Builds an implicit calendar intent. The edit-with-row path is taken only when action is
     * ACTION_EDIT and rowId is non-null; every other combination falls into the first branch.
     * action must not be null, since equals is called on it.
     */
    public Intent createCalendarEventIntent(String action, String rowId, String postTitle, String postOwner, String postTimeStamp, @NotNull AppDate startDate, @NotNull AppDate endDate) {
        // The first branch targets the events table with the caller's action and fills begin and
        // end times in milliseconds, title, a two-line description (owner, newline, timestamp) and
        // busy availability. rowId is also passed as calendar id and UID, and may be null here.
        if (!(action.equals(Intent.ACTION_EDIT) && rowId != null))
            return new Intent(action).setData(Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime())
                    .putExtra(Events.CALENDAR_ID, rowId)
                    .putExtra(Events.TITLE, postTitle)
                    .putExtra(Events.UID_2445, rowId)
                    .putExtra(Events.DESCRIPTION, postOwner + "\n" + postTimeStamp)
                    .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);

        // rowId must be a decimal number, or parseLong throws NumberFormatException; for example,
        // "42" yields the events content URI with /42 appended. The result is a VIEW intent on
        // that event, not an EDIT.
        Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(rowId));
        return new Intent(Intent.ACTION_VIEW)
                .setData(updateUri);
    }

    /**
     * The image URI must not be null, since toString is called on it; it travels as a string under
     * the platform's EXTRA_ORIGINATING_URI key, and the int image mode travels under image_scheme.
     */
    public Intent createChangeBowlImageIntent(Context context, BackendBowl bowl, Uri uri, int imageMode) {
        Intent updateProfileIntent = new Intent(context, ChangeBowlImageActivity.class);
        updateProfileIntent.putExtra("extra_bowl", bowl);
        // Storing the string form rather than the Uri object means the receiver reads it back with
        // a string getter.
        updateProfileIntent.putExtra(Intent.EXTRA_ORIGINATING_URI, uri.toString());
        updateProfileIntent.putExtra("com.vallevia.fishbowl.ui.activities.image_scheme", imageMode);

        return updateProfileIntent;
    }

    public Intent createChangeCompanyViaEmailIntent(Context context, boolean showCancelButton) {

        Intent intent = new Intent(context, ChangeCompanyViaEmailActivity.class);

        return intent;
    }

    /**
     * Despite the parameter type, the thread model is passed as a String.
     */
    public Intent createChatIntent(Context context, String userThreadModel) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.user_thread_model", userThreadModel);
        return intent;
    }

    public Intent createChatMenuIntent(Context context, String headerModel) {
        Intent intent = new Intent(context, ChatMenuActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_header_model", headerModel);

        return intent;
    }

    /**
     * The scrollToLast flag is stored under the open_compose_view key, and is_company_post uses
     * the activities. prefix rather than ui.activities. Here flags may be null.
     */
    public Intent createCommentDetailsIntent(Context context, CommentModel commentModel, boolean scrollToLast, String feedId, BackendBowl currentBowl, boolean isCompanyPost, int[] flags) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.comment_model", commentModel);
        // The receiver must read this value from open_compose_view to learn whether to scroll to
        // the last comment.
        intent.putExtra("com.vallevia.fishbowl.ui.activities.open_compose_view", scrollToLast);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.feed_id", feedId);
        intent.putExtra("com.vallevia.fishbowl.activities.is_company_post", isCompanyPost);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.bowl", currentBowl);

        // A null flags array is tolerated here, unlike the post-details and bowl-posts methods.
        if (flags != null)
            for (int flag : flags) {
                intent.addFlags(flag);
            }

        return intent;
    }

    /**
     * Id-based variant of createCommentDetailsIntent that also carries an optional boxed
     * timestamp; flags may be null.
     */
    public Intent createCommentDetailsByIdIntent(Context context, String commentId, boolean scrollToLast, String feedId, BackendBowl currentBowl, boolean isCompanyPost, int[] flags, Long timeStamp) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.comment_id", commentId);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.open_compose_view", scrollToLast);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.feed_id", feedId);
        intent.putExtra("com.vallevia.fishbowl.activities.is_company_post", isCompanyPost);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.bowl", currentBowl);
        // The timestamp uses the extra_timestamp key, while the post-details methods use
        // comment_timestamp.
        intent.putExtra("com.vallevia.fishbowl.activities.extra_timestamp", timeStamp);

        if (flags != null)
            for (int flag : flags) {
                intent.addFlags(flag);
            }

        return intent;
    }

    /**
     * Passes the whole company object; the next method passes only its id under extra_company_id.
     */
    public Intent createCompanyProfileIntent(Context context, Company company) {
        Intent intent = new Intent(context, CompanyProfileActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_company", company);
        return intent;
    }

    /**
     * The profile screen receives only the id and has to look the company up itself.
     */
    public Intent createCompanyProfileByIdIntent(Context context, String companyId) {
        Intent intent = new Intent(context, CompanyProfileActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_company_id", companyId);
        return intent;
    }

    /**
     * Compose with a view-holder model, an int compose type and a sign type; the next method adds
     * a PostSign on top of these.
     */
    public Intent createComposeIntent(Context context, ViewHolderModel holderModel, int composeType, SignType signType) {
        Intent intent = new Intent(context, ComposeActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.model", holderModel);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.compose_type", composeType);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign_type", signType);
        return intent;
    }

    /**
     * Same three extras as createComposeIntent plus the PostSign under the sign key.
     */
    public Intent createComposeWithSignIntent(Context context, ViewHolderModel holderModel, int composeType, SignType signType, PostSign postSign) {
        Intent intent = new Intent(context, ComposeActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.model", holderModel);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.compose_type", composeType);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign_type", signType);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign", postSign);
        return intent;
    }

    /**
     * The bowl is stored under the same model key that the other compose methods use for a
     * ViewHolderModel, and no sign type is set, so the receiver must handle a bowl under that key.
     */
    public Intent createComposeForBowlIntent(Context context, @NotNull BackendBowl backendBowl, int composeType) {
        Intent intent = new Intent(context, ComposeActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.model", backendBowl);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.compose_type", composeType);
        return intent;
    }

    public Intent createContactPreferencesIntent(Context context) {
        return new Intent(context, ContactPreferencesActivity.class);
    }

    public Intent createCreateBowlIntent(Context context) {
        return new Intent(context, CreateBowlActivity.class);
    }

    /**
     * Delegates to AccountDetailsActivity.buildIntent with the third argument fixed to false; the
     * context parameter is not passed on.
     */
    public Intent createAccountDetailsIntent(Context context, final VerifyMode typeMode, boolean startedFromSettings) {
        return AccountDetailsActivity.buildIntent(typeMode, startedFromSettings, false);
    }

    public Intent createEditDorraVioIntent(Context context) {
        return new Intent(context, EditDorraVioActivity.class);
    }

    public Intent createAddContactIntent(Context context) {
        return new Intent(context, AddContactActivity.class);
    }

    /**
     * The SearchTab value selects which explore mode the screen opens in.
     */
    public Intent createExploreIntent(Context context, SearchTab mode) {
        Intent intent = new Intent(context, ExploreActivity.class);
        intent.putExtra("com.vallevia.fishbowl.ui.activities.ExploreActivity.explore_mode", mode);

        return intent;
    }

    /**
     * Reuses the task-clearing main-screen path with the notification tab and no public profile.
     */
    public Intent createNotificationsScreenIntent(Context context) {
        return createMainScreenTabIntent(context, HomeTab.NOTIFICATION, null);
    }

    /**
     * Opens the signed-in user's followers on tab index 0; if the session has no user, a null
     * profile is put into the bundle.
     */
    public Intent createFollowersScreenIntent(Context context) {
        return createUserFollowersIntent(context, UserSessionManager.getInstance().getUser(), 0);
    }

    public Intent createBlockedUsersIntent(Context context) {
        return new Intent(context, ProfilePrivacyActivity.class);
    }

    public Intent createPrivacyScreenIntent(Context context) {
        return new Intent(context, PrivacySettingsActivity.class);
    }

    /**
     * Opens a fixed help page in the in-app web view by reusing createWebViewIntent.
     */
    public Intent createSupportScreenIntent(Context context) {
        return createWebViewIntent(context, "https://www.acme-help.example/faq");
    }

    public Intent createVerificationScreenIntent(Context context) {
        return new Intent(context, VerifyProfileActivity.class);
    }

    public Intent createImagePickerIntent() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Picks the launch screen by checking conditions in order and returning on the first match.
     * The order matters: the version lock wins over everything, onboarding comes before any user
     * check so that user is non-null below, and lock checks come before the feature and bowl-count
     * checks.
     */
    private Intent resolveStartIntent(Context context) {
        User user = UserSessionManager.getInstance().getUser();

        final AppPreferences prefs = AppPreferences.getInstance();

        // This check runs before the user is read for anything, so a locked version blocks even
        // signed-out users.
        if (prefs.isVersionLocked())
            return LowVersionActivity.Companion.createIntent();

        // From here on, user is known to be non-null.
        if (user == null)
            return new Intent(context, OnBoardingActivity.class);

        // first_session defaults to false here but to true at the later read, so a missing key
        // does not send the user to GarbeFen here.
        if (Prefs.getBoolean("show_suggested_bowls_screen", false) && Prefs.getBoolean("first_session", false))
            return new IntentFactory().createGarbeFenIntent(context);

        // SSO users who skipped the social step go back to onboarding even though they are signed
        // in.
        if (Prefs.getBoolean("sso_user_missed_social_screen", false))
            return new Intent(context, OnBoardingActivity.class);

        // A banned user goes to the lock screen unless the view-only-locked flag is set.
        if (user.isBanned() && !Prefs.getBoolean("is_view_only_locked_user", false))
            return LockActivity.Companion.createIntent(context);

        // Calls getCrowdGroup() on the holder without a null check, so a crowd group must already
        // be loaded when the start screen is resolved.
        boolean bowlModeLocked = CrowdGroupHolder.getInstance().getCrowdGroup().isBowlModeLocked();
        // No app access and no bowls while bowl mode is locked
        if (!user.hasAccessToApp() && !user.hasBowls() && bowlModeLocked && !Prefs.getBoolean("is_view_only_locked_user", false))
            return LockActivity.Companion.createIntent(context);

        // Defaults to true, so when the key has never been written the user counts as in a first
        // session and the new-feature screen is skipped.
        boolean isFirstSession = Prefs.getBoolean("first_session", true);

        boolean newFeatures = false;
        // Only the exact value 2 counts as already seen; -1 (absent) or any other value leaves
        // newFeatures false.
        if (Prefs.getInt("new_features", -1) == 2)
            newFeatures = true;

        // The value is written as 2 before the decision, so the new-feature screen can be returned
        // at most once. Example: a stored value of 1 gives false here, stores 2, and the next call
        // reads 2 and skips the screen.
        Prefs.putInt("new_features", 2);

        // The feature screen is shown only when all three are false: the feature value was not yet
        // 2, the user is not in a first session, and the user is not a student.
        if (!(newFeatures || isFirstSession || user.isStudent())) {
            Bundle extras = new Bundle();
            extras.putBoolean("com.vallevia.fishbowl.ui.activities.on_app_start", true);

            // Records the same destination and extras in NavigationManager before returning the
            // intent, so the two stay in step.
            NavigationManager.getInstance().setPendingDestination(NewFeatureActivity.class, extras);
            return createActivityWithExtrasIntent(context, NewFeatureActivity.class, extras);
        }

        // The minimum comes from the remote-config key MIN_NUMBER_OF_FEEDS stored in Prefs,
        // defaulting to 3.
        int minimumBowlAmountAfterSignIn = Prefs.getInt(RemoteConfigKey.MIN_NUMBER_OF_FEEDS.getKey(), 3);
        int userBowlCount = UserSessionManager.getInstance().getTotalBowlCount();
        int userPendingRequestCount = user.getNumberOfPendingRequestToJoinBowls();

        // GarbeFen is shown only when the minimum is positive and both counts fall short. Example
        // with a minimum of 3: 1 allowed feed plus 1 pending request makes 2, and a total bowl
        // count of 2 is also below 3, so GarbeFen wins. A minimum of 0 or less turns the check
        // off.
        if (minimumBowlAmountAfterSignIn > 0
                && (user.getAllowedFeedsSize() + userPendingRequestCount) < minimumBowlAmountAfterSignIn
                && userBowlCount < minimumBowlAmountAfterSignIn)
            return createGarbeFenIntent(context);

        // Reached only when no earlier condition matched; the caller's extras and flags are then
        // added to this main-screen intent.
        return new Intent(context, MainScreenActivity.class);
    }
}
