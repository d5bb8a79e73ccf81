/*
 * Drives the options menu of a post detail screen: picks the resource to inflate, shows or hides
 * items and action-view icons from the post, the bookmark and subscription flags, bowl ownership
 * and pinned state, and routes each selected item to an action. Callers configure it through
 * chained setters, and setView must come first because every path reads the weak activity
 * reference. Bookmark and subscription actions flip their flag, invalidate the menu, lock the
 * activity's user sheet and call the API on an IO thread, then on the main thread either confirm
 * the change or restore the flag.
 */
package postdetails;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.api.ApiProvider;
import app.base.BaseActivity;
import app.dialogs.SharePostDialog;
import app.feed.PostDeleteAction;
import app.navigation.Navigator;
import app.support.PinnedPostCache;
import app.support.PinnedPostDialog;
import app.support.UserBlocker;
import app.tracking.events.ActionEvent;
import app.tracking.events.DeleteEvent;
import app.tracking.events.PostMenuEvent;
import app.util.DmRequestKt;
import app.util.FragmentExtKt;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.MenuActionsType;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.ReportModel;
import com.vallevia.fishbowl.model.ServerResponse;
import com.vallevia.fishbowl.model.ShareSourceEnum;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.onesignal.OneSignal;

import app.events.EventBus;
import app.events.BusEvent;
import app.events.EventType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import app.toast.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

import kotlin.Unit;

public class PostDetailsMenuHelper {
    /**
     * Null until setPost receives a non-null post; until then inflateMenu picks the empty menu and
     * prepareMenu returns early.
     */
    private PostModel post;
    /**
     * Both flags are flipped before each request and flipped back in the matching error handler,
     * so the menu shows the expected result while the call is running.
     */
    private boolean bookmarked;
    private boolean subscribed;
    /**
     * Only read by share, where it selects the company source.
     */
    private boolean fromCompany;
    /**
     * Weak, so the helper does not keep the activity alive; get() can return null once the
     * activity is gone, which the network callbacks check.
     */
    private WeakReference<BaseActivity> viewRef;
    /**
     * Null when the post is not shown inside a bowl; then the owner-only items stay hidden and
     * share falls back to the feed source.
     */
    private BackendBowl bowl;

    public PostDetailsMenuHelper() {
    }

    public static PostDetailsMenuHelper create() {
        return new PostDetailsMenuHelper();
    }

    public void inflateMenu(Menu menu) {
        // Used without a null check, so setView must already hold a live activity.
        BaseActivity activity = viewRef.get();

        int resource = (post != null) ? R.menu.post_comments_menu : R.menu.empty_post;
        MenuInflater mi = activity.getMenuInflater();
        mi.inflate(resource, menu);
    }

    /**
     * Returns true for each handled id so the event is consumed; block_user runs blockUser but
     * breaks out of the switch and reaches the final return false.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                viewRef.get().onBackPressed();
                return true;
            case R.id.sharePostMenuItem:
                share();
                return true;
            case R.id.bookMarkPostMenuItem:
                bookmark();
                return true;
            case R.id.unBookmakrPostMenuItem:
                unbookmark();
                return true;
            case R.id.editPostMenuItem:
                editPost();
                return true;
            case R.id.deletePostMenuItem:
                deletePost();
                return true;
            case R.id.reportPostMenuItem:
                reportPost();
                return true;
            case R.id.blockPostMenuItem:
                block();
                return true;
            case R.id.show_profile:
            // Profile and chat items both open the same DM dialog.
            case R.id.chat_with_user:
                openChatOrProfile();
                return true;
            case R.id.subscribeToPostMenuItem:
                subscribe();
                return true;
            case R.id.unsubscribeFromPostMenuItem:
                unsubscribe();
                return true;
            case R.id.pin_post:
                // pinPost takes an unpin flag, so the pin item passes false and the unpin item
                // passes true.
                pinPost(false);
                return true;
            case R.id.un_pin_post:
                pinPost(true);
                return true;
            case R.id.block_user:
                blockUser();
                break;
        }
        return false;
    }

    public void prepareMenu(Menu menu) {
        // Recomputes visibility from the current fields on every call; the null checks skip items
        // the inflated resource does not contain.
        if (post == null) return;
        MenuItem item;

        // Paired items: exactly one of unsubscribe and subscribe is visible, chosen by subscribed;
        // the bookmark pair below works the same way with bookmarked.
        item = menu.findItem(R.id.unsubscribeFromPostMenuItem);
        if (item != null) {
            item.setVisible(subscribed);
        }

        item = menu.findItem(R.id.subscribeToPostMenuItem);
        if (item != null) {
            item.setVisible(!subscribed);
        }

        item = menu.findItem(R.id.bookMarkPostMenuItem);
        if (item != null) {
            item.setVisible(!bookmarked);
        }

        item = menu.findItem(R.id.unBookmakrPostMenuItem);
        if (item != null) {
            item.setVisible(bookmarked);
        }

        // Action-view icons mirror the bookmark items; their click listeners are set again on
        // every prepare and call the same unbookmark and bookmark methods as the menu items.
        ImageView bookmarkOn = findActionImageView(menu, R.id.bookmark_on_icon_menu, R.id.menu_book_mark_on_iv);
        if (bookmarkOn != null) {
            bookmarkOn.setColorFilter(Color.WHITE);
            bookmarkOn.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
            bookmarkOn.setOnClickListener((v) -> onBookmarkOnClick(v));
        }

        ImageView bookmarkOff = findActionImageView(menu, R.id.bookmark_off_icon_menu, R.id.menu_book_mark_off_iv);
        if (bookmarkOff != null) {
            bookmarkOff.setColorFilter(Color.WHITE);
            bookmarkOff.setVisibility(bookmarked ? View.GONE : View.VISIBLE);
            bookmarkOff.setOnClickListener((v) -> onBookmarkOffClick(v));
        }

        boolean canBeEdited = post.canBeEdited();

        item = menu.findItem(R.id.editPostMenuItem);
        if (item != null) {
            // Editing is hidden for user polls even when the post is editable, while delete only
            // needs canBeEdited.
            item.setVisible(canBeEdited && post.getMessageType() != FeedItemType.USER_POLL);
        }

        item = menu.findItem(R.id.deletePostMenuItem);
        if (item != null) {
            item.setVisible(canBeEdited);
        }

        // A post signed as from the community hides both the chat and the profile item.
        boolean isFromCommunity = post.getSign() != null && SignType.FROM_THE_COMMUNITY == post.getSign().getSignType();
        item = menu.findItem(R.id.chat_with_user);
        if (item != null) {
            item.setVisible(post.canChatWithUser() && !isFromCommunity);
        }

        item = menu.findItem(R.id.show_profile);
        // Unlike the other items this lookup has no null check, so any menu inflated while a post
        // is set must contain show_profile.
        item.setVisible(!isFromCommunity);

        // Only a bowl owner sees the block-user and pin items; with no bowl they stay hidden.
        boolean isOwner = bowl != null && bowl.isOwner();
        // A null cannot-pin flag counts as pinnable; only an explicit true blocks pinning.
        boolean canPin = (post.getCannotPin() == null || !post.getCannotPin());

        item = menu.findItem(R.id.block_user);
        if (item != null) {
            item.setVisible(isOwner);
        }

        // A post without a feed id is looked up in the pinned cache under an empty string rather
        // than null.
        String feedId = post.getFeedId() != null ? post.getFeedId() : "";

        boolean isPinned = PinnedPostCache.INSTANCE.containsPost(feedId, post);

        // Pin and unpin exclude each other through isPinned: for an owner with a pinnable post
        // already in the cache, only un_pin_post is shown.
        item = menu.findItem(R.id.pin_post);
        if (item != null) {
            item.setVisible(isOwner && !isPinned && canPin);
        }

        item = menu.findItem(R.id.un_pin_post);
        if (item != null) {
            item.setVisible(isOwner && isPinned && canPin);
        }
    }

    private void onBookmarkOnClick(View view) {
        unbookmark();
    }

    private void onBookmarkOffClick(View view) {
        bookmark();
    }

    /**
     * Returns null when the menu lacks the item; otherwise the item's action view is cast to
     * LinearLayout, so that action layout must have a LinearLayout root.
     */
    private ImageView findActionImageView(Menu menu, int itemId, int viewId) {
        ImageView ret = null;
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            LinearLayout parent = (LinearLayout) item.getActionView();
            ret = parent.findViewById(viewId);
        }
        return ret;
    }

    private void reportPost() {
        // The report carries the post id, the kind string post and the post text.
        Navigator.getInstance().openReportScreen(new ReportModel(post.getId(), "post", post.getText()));
    }

    private void deletePost() {
        // Captured once so the lock call and every callback use the same reference, which may be
        // null if the activity is already gone.
        BaseActivity activity = viewRef.get();

        if (activity != null)
            activity.toggleLockedUserSheet(true);

        // On success the activity finishes; on error the sheet is unlocked and the error logged.
        // onDeleteComplete never follows an error, because RxJava's error and completion signals
        // exclude each other.
        ApiProvider.getFishbowlAPI().deletePost(post.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteSuccess(activity, response),
                        throwable -> onDeleteError(activity, throwable),
                        this::onDeleteComplete);
    }

    private void editPost() {
        // Passes the post's sign type to the sign screen, or null when the post has no sign.
        SignType st = post.getSign() != null ? post.getSign().getSignType() : null;
        Navigator.getInstance().openSignScreen(post, 3, st);
    }

    /**
     * Confirms the bookmark: tracks the action, sends the outcome name to OneSignal, marks the
     * post as bookmarked, broadcasts the update so other screens refresh, shows a toast and
     * unlocks the sheet.
     */
    private void onBookmarkSuccess(BaseActivity activity, ServerResponse response) throws Exception {
        MenuActionsType mat = MenuActionsType.BOOKMARK;
        PostMenuEvent.create(mat, bowl, post).track();
        // Locale.ENGLISH keeps the lower-casing independent of the device locale.
        OneSignal.sendOutcome(mat.name().toLowerCase(Locale.ENGLISH));
        post.setInBookmarks(true);
        EventBus.getInstance().post(new BusEvent(EventType.POST_DETAILS_WAS_UPDATED, post));
        ToastHelper toast = new ToastHelper();
        toast.showText(viewRef.get().getString(R.string.added_to_bookmarks));

        if (activity != null)
            activity.toggleLockedUserSheet(false);
    }

    private void onBookmarkError(BaseActivity activity, Throwable throwable) throws Exception {
        // Rolls back the optimistic flag and redraws the menu; the post model was never changed,
        // so nothing else needs undoing.
        bookmarked = false;
        refreshMenu();
        if (activity != null)
            activity.toggleLockedUserSheet(false);
    }

    private void onUnbookmarkSuccess(BaseActivity activity, ServerResponse response) throws Exception {
        post.setInBookmarks(false);
        EventBus.getInstance().post(new BusEvent(EventType.POST_DETAILS_WAS_UPDATED, post));
        // Besides the general update, a separate unbookmark event is broadcast.
        EventBus.getInstance().post(new BusEvent(EventType.POST_UNBOOKED, post));
        PostMenuEvent.create(MenuActionsType.UNBOOKMARK, bowl, post).track();

        if (activity != null)
            activity.toggleLockedUserSheet(false);
    }

    private void onUnbookmarkError(BaseActivity activity, Throwable throwable) throws Exception {
        bookmarked = true;
        refreshMenu();

        if (activity != null)
            activity.toggleLockedUserSheet(false);
    }

    /**
     * Unlike bookmarking, a successful subscription changes no model; it only tracks, shows a
     * toast and unlocks.
     */
    private void onSubscribeSuccess(BaseActivity activity, ServerResponse response) throws Exception {
        PostMenuEvent.create(MenuActionsType.SUBSCRIBE, bowl, post).track();
        ToastHelper toast = new ToastHelper();
        toast.showText(viewRef.get().getString(R.string.subscribed));

        if (activity != null)
            activity.toggleLockedUserSheet(false);
    }

    private void onSubscribeError(BaseActivity activity, Throwable throwable) throws Exception {
        // Restores the flag that subscribe set before the failed request.
        subscribed = false;
        refreshMenu();

        if (activity != null)
            activity.toggleLockedUserSheet(false);
    }

    private void onUnsubscribeSuccess(BaseActivity activity, ServerResponse response) throws Exception {
        PostMenuEvent.create(MenuActionsType.UNSUBSCRIBE, bowl, post).track();
        ToastHelper toast = new ToastHelper();
        toast.showText(viewRef.get().getString(R.string.unsubscribed));

        if (activity != null) {
            activity.toggleLockedUserSheet(false);
        }
    }

    private void onUnsubscribeError(BaseActivity activity, Throwable throwable) throws Exception {
        // Restores the flag that unsubscribe cleared before the failed request.
        subscribed = true;
        refreshMenu();
        if (activity != null)
            activity.toggleLockedUserSheet(false);
    }

    /**
     * Receives the resulting pinned state from PinnedPostDialog and shows the matching toast;
     * returns null where Kotlin expects Unit.
     */
    private static Unit onPinResult(Boolean isPinned) {
        if (isPinned) {
            new ToastHelper().showToast(R.string.new_pinned_post_added);
        } else {
            new ToastHelper().showToast(R.string.post_unpinned);
        }
        return null;
    }

    /**
     * Static because only the captured activity is needed; finishing it closes the detail screen
     * of the deleted post.
     */
    private static void onDeleteSuccess(BaseActivity activity, ServerResponse response) throws Exception {
        if (activity != null)
            activity.finish();
    }

    private static void onDeleteError(BaseActivity activity, Throwable throwable) throws Exception {
        if (activity != null)
            activity.toggleLockedUserSheet(false);
        Logger.d(throwable);
    }

    /**
     * An instance method because the deletion event and the tracking both need the post.
     */
    private void onDeleteComplete() throws Exception {
        EventBus.getInstance().post(new BusEvent(EventType.POST_DELETED, post));
        new DeleteEvent(post).track();
    }

    private void share() {
        // Company origin wins over bowl, and with neither the source stays FEED; for example
        // fromCompany false with a bowl set gives BOWL_POST_DETAILS.
        ShareSourceEnum source = ShareSourceEnum.FEED;
        if (fromCompany)
            source = ShareSourceEnum.COMPANY_POST_DETAILS;
        else if (bowl != null)
            source = ShareSourceEnum.BOWL_POST_DETAILS;

        DialogFragment dialogFragment = SharePostDialog.Companion.newInstance(post, source);
        FragmentExtKt.showInCurrentActivity(dialogFragment);
    }

    /**
     * The flag flips and the menu is invalidated before the request, so the icon swaps at once;
     * onBookmarkError puts it back if the call fails.
     */
    public void bookmark() {
        bookmarked = true;
        refreshMenu();
        BaseActivity activity = viewRef.get();

        if (activity != null)
            activity.toggleLockedUserSheet(true);

        // The returned subscription is not kept, so the request is not cancelled with the screen;
        // each callback checks the captured activity for null before unlocking.
        ApiProvider.getFishbowlAPI().addPostToBookmarks(post.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBookmarkSuccess(activity, response),
                        throwable -> onBookmarkError(activity, throwable));

    }

    private void unbookmark() {
        // Same optimistic order as bookmark, in reverse: clear the flag, redraw, then call the
        // API.
        bookmarked = false;
        refreshMenu();

        BaseActivity activity = viewRef.get();

        if (activity != null)
            activity.toggleLockedUserSheet(true);

        ApiProvider.getFishbowlAPI().removePostFromBookmarks(post.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnbookmarkSuccess(activity, response),
                        throwable -> onUnbookmarkError(activity, throwable));

    }

    private void block() {
        // The block-post item removes the post through the shared delete action, not through the
        // API call used by deletePost.
        PostDeleteAction.INSTANCE.deletePost(post);
    }

    private void blockUser() {
        // Hands the activity, the bowl post details analytics source, the post and the bowl to
        // UserBlocker.
        UserBlocker userBlocker = new UserBlocker(viewRef.get(), AnalyticsEvent.BOWL_POST_DETAILS);
        userBlocker.blockPost(post, bowl);
    }

    private void openChatOrProfile() {
        // The analytics name is lower-cased with a fixed locale before going to the DM dialog,
        // whose completion callback does nothing.
        String analyticsEvent = AnalyticsEvent.BOWL_POST_DETAILS.getName().toLowerCase(Locale.ENGLISH);
        DmRequestKt.openDmDialog(post, bowl, analyticsEvent, ActionEvent.ActionSource.POST, () -> emptyUnit());
    }

    /**
     * Returns null where the Kotlin callback expects Unit.
     */
    private static Unit emptyUnit() {
        return null;
    }

    private void subscribe() {
        // Same optimistic pattern as bookmark: flip, redraw, lock, then call the API, with
        // onSubscribeError restoring the flag.
        subscribed = true;
        refreshMenu();
        BaseActivity activity = viewRef.get();

        if (activity != null) {
            activity.toggleLockedUserSheet(true);
        }

        ApiProvider.getFishbowlAPI().subscribeToPost(post.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSubscribeSuccess(activity, response),
                        throwable -> onSubscribeError(activity, throwable));
    }

    private void unsubscribe() {
        // Clears the flag first; onUnsubscribeError sets it back if the request fails.
        subscribed = false;
        refreshMenu();
        BaseActivity activity = viewRef.get();

        if (activity != null) {
            activity.toggleLockedUserSheet(true);
        }

        ApiProvider.getFishbowlAPI().unsubscribeFromPost(post.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnsubscribeSuccess(activity, response),
                        throwable -> onUnsubscribeError(activity, throwable));
    }

    private void pinPost(boolean isUnpin) {
        // The dialog reports the new pinned state through onPinResult.
        PinnedPostDialog pinnedPostDialog = new PinnedPostDialog(viewRef.get(), PostDetailsMenuHelper::onPinResult);
        pinnedPostDialog.setBowl(bowl);
        // isUnpin true asks the dialog to remove the pin; false adds one.
        pinnedPostDialog.togglePin(post, isUnpin);
    }

    private void refreshMenu() {
        // Only asks the activity to rebuild its menu; nothing happens once the activity is gone.
        BaseActivity activity = viewRef.get();
        if (activity != null)
            activity.invalidateOptionsMenu();
    }

    public PostDetailsMenuHelper setView(BaseActivity view) {
        // Must be called before any menu method; the activity is held only weakly.
        this.viewRef = new WeakReference<>(view);
        return this;
    }

    public PostDetailsMenuHelper setBowl(BackendBowl bowl) {
        this.bowl = bowl;
        return this;
    }

    public PostDetailsMenuHelper setPost(PostModel post, boolean isCompanyPost) {
        // A null post is ignored and the company flag keeps its value, so any earlier post stays
        // in place.
        if (post != null) {
            this.post = post;
            this.fromCompany = isCompanyPost;
        }
        return this;
    }

    /**
     * Changing a flag here does not redraw the menu by itself; the new value shows on the next
     * prepareMenu.
     */
    public PostDetailsMenuHelper setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
        return this;
    }

    public PostDetailsMenuHelper setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        return this;
    }
}
