/*
 * Drives an invite and share screen made of a share header with a preview image and share targets,
 * a contacts permission prompt, a contact search box and a contact list fed by InvitePresenter.
 * The host sets the mode, invite body, bowl and model, then calls refreshPermissionState, which
 * either shows the permission prompt or subscribes to debounced search queries and lets the
 * presenter attach the RecyclerView. A tap on a share target passes through onShareSelected to
 * startShare, which fetches a post or comment URL in SEND mode and a join link otherwise, copies
 * it to the clipboard and hands it to the chosen app. The mode field decides the sweepstakes rows,
 * whether the disabled-contacts view may show, and whether cancelling a search restores the header
 * height.
 */
package com.vallevia.fishbowl.views.invitesViews;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.adapter.LoadingAdapter;
import app.api.ApiProvider;
import app.events.BusEvent;
import app.events.EventBus;
import app.events.EventType;
import app.ui.callback.InviteView;
import app.databinding.InviteUsersViewBinding;
import app.tracking.events.InterruptEvent;
import app.tracking.events.InviteEvent;
import app.tracking.events.ShareEvent;
import app.explore.InvitePresenter;
import app.list.BaseListItem;
import app.list.SerializableBase;
import logging.Logger;
import app.prefs.FeatureFlag;
import app.prefs.Prefs;
import app.support.AndroidUtils;
import app.support.CallbackTextWatcher;
import app.util.ClipboardCopier;
import app.util.ImageLoaderKt;
import app.util.OutlineOptions;
import app.util.ResourceKt;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.CommentModel;
import com.vallevia.fishbowl.model.ContactViewRepresentation;
import com.vallevia.fishbowl.model.InviteContactBody;
import com.vallevia.fishbowl.model.ItemType;
import com.vallevia.fishbowl.model.LabelModel;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.ShareSourceEnum;
import com.vallevia.fishbowl.model.SharingAppModel;
import com.vallevia.fishbowl.model.SweepStakesModel;
import com.vallevia.fishbowl.model.TrackShareModel;
import com.vallevia.fishbowl.model.ViewHolderModel;
import com.vallevia.fishbowl.model.network.PostShareUrlResponse;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.network.bowls.draveTraLink.GetJoinLinkResponse;
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites;

import contacts.InviteMode;
import com.vallevia.fishbowl.domain.invites.contacts.interactors.ContactsInviteConfig;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding3.appcompat.RxSearchView;

/**
 * Receives list and preview updates from InvitePresenter through InviteView, and search-cancel
 * events from its CustomSearchView.
 */
public class InviteUsersView extends LinearLayout implements InviteView, CustomSearchView.CancelListener {

    /**
     * Called only with true, after the contacts permission is granted through the prompt; this
     * class never calls it with false.
     */
    public interface PermissionListener {

        void onPermissionChanged(boolean permissionState);
    }

    private InviteUsersViewBinding binding;

    /**
     * Held through a SoftReference, so the listener is not kept strongly reachable; setListener
     * must run before a granted result arrives, because onContactsPermissionResult dereferences
     * this field without a null check.
     */
    private SoftReference<PermissionListener> listenerRef;

    /**
     * Header height captured when the header collapses and used as the target when it expands
     * again; it is 0 until the first collapse.
     */
    private int savedHeight;

    /**
     * Sent with every post or comment share URL request; it stays FEED until setShareSourceEnum
     * changes it.
     */
    private ShareSourceEnum shareSource = ShareSourceEnum.FEED;

    private ViewHolderModel model;
    /**
     * Last URL returned by a share or join-link request; it starts empty and keeps its previous
     * value when a response carries no URL.
     */
    private String shareUrl = "";

    private String postImageUrl = "";

    /**
     * When false, updateVisibilityOnUiThread hides the processing view whatever value it is given.
     */
    private boolean visibilityEnabled = true;

    /**
     * Supplied by the presenter through setAdapter; each list change in this class is skipped
     * while it is null.
     */
    private LoadingAdapter itemsAdapter = null;
    /**
     * True while READ_CONTACTS is not granted and no never-ask-again choice is stored; it keeps
     * the search box hidden and stops the header from collapsing.
     */
    private boolean needsContactsPermission;

    private InvitePresenter presenter;
    private InviteMode mode;
    private Disposable searchDisposable;
    private boolean searchHidden;

    private InviteContactBody inviteBody;

    /**
     * Kotlin callback given to the copy container; it is built once in the constructor, so every
     * bind reuses the same instance.
     */
    private final Function1<? super SharingAppModel, Unit> onShareClick;

    public InviteUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onShareClick = appModel -> onShareSelected(appModel);
        initView(context);
    }

    private void initPresenter() {
        presenter = new InvitePresenter(this);
    }

    private void initView(Context context) {
        // Inflation has to come first, because the presenter and every listener below reach their
        // views through the binding.
        binding = InviteUsersViewBinding.inflate(LayoutInflater.from(context), this, true);
        initPresenter();

        // This view acts as the search view's cancel listener, so clearing the search ends up in
        // onCancel.
        binding.customSearchView.setOnClickListener(this);

        // Text changes in the message field are observed, but onSearchTextChanged does nothing
        // with them.
        binding.messageEt.addTextChangedListener(new CallbackTextWatcher((s, start, before, count) -> onSearchTextChanged(s, start, before, count), null, null));

        bindContactsButton();

        // Tapping the share header collapses it to make room for the search box, unless the
        // contacts permission is still needed.
        binding.shareRl.setOnClickListener(this::onInviteClicked);
    }

    /**
     * Refreshes the share targets for the model and routes their clicks to onShareSelected;
     * setModel calls this before its null check, so it also runs for a null model.
     */
    private void bindModel(ViewHolderModel model) {
        binding.copyContainer.refresh(model);
        binding.copyContainer.setOnClickCallback(onShareClick);
    }

    /**
     * Takes the animated int from the first argument and sets it as the header height, and
     * requestLayout applies the new height on the next layout pass; the cast requires the header's
     * parent to be a RelativeLayout.
     */
    private void onHeightAnimationUpdate(ValueAnimator heightValueAnimator, ValueAnimator animator) {
        int value = (int) heightValueAnimator.getAnimatedValue();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.shareHeadContainer.getLayoutParams();

        params.height = value;

        binding.shareHeadContainer.requestLayout();
    }

    /**
     * Records the result both as an analytics event and in the
     * NEED_TO_ASK_FOR_CONTACTS_PERMISSIONS flag. On a grant it hides the disabled-contacts view,
     * shows the list and search, and notifies the listener. On a denial where the rationale is no
     * longer offered, it stores the never-ask-again pref that refreshPermissionState reads, and
     * shows the disabled-contacts view unless the mode is INVITE or ADD. A plain denial changes
     * nothing else.
     */
    private void onContactsPermissionResult(Permission permission) throws Exception {
        InterruptEvent.Companion.createContactsPopup(permission.granted).send();
        FeatureFlag.NEED_TO_ASK_FOR_CONTACTS_PERMISSIONS.setBoolean(permission.granted);

        if (permission.granted) {
            setInviteVisible(false);

            // Cleared before showPermissionState runs, so setSearchVisibility lets the search box
            // show.
            needsContactsPermission = false;
            showPermissionState(false);

            PermissionListener listener = listenerRef.get();
            if (listener != null) {
                listener.onPermissionChanged(true);
            }
        } else if (!permission.shouldShowRequestPermissionRationale) {
            //NEVER_ASK_AGAIN
            Prefs.putBoolean("contact_permission_never_ask_again", true);
            setInviteVisible(true);
        }
    }

    /**
     * The context must be a FragmentActivity for RxPermissions; requestEachCombined emits one
     * combined Permission result for the single requested permission.
     */
    private void requestContactsPermission(View view) {
        new RxPermissions((FragmentActivity) getContext())
                .requestEachCombined(Manifest.permission.READ_CONTACTS)
                .subscribe(this::onContactsPermissionResult);
    }

    /**
     * Stores and copies the URL only when it is non-empty, but shareJoinLink still runs on
     * completion, so an empty response shares the previous shareUrl.
     */
    private void onJoinLinkLoaded(GetJoinLinkResponse response) throws Exception {
        if (response != null && !TextUtils.isEmpty(response.url)) {
            shareUrl = response.url;
            new ClipboardCopier(response.url).copy();
        }
    }

    /**
     * An error ends the stream, so shareJoinLink never runs; the progress bar is hidden and the
     * error is logged.
     */
    private void onJoinLinkError(Throwable throwable) throws Exception {
        setProgressVisible(false);
        Logger.logError(throwable);
    }

    /**
     * Runs on completion, after the link was copied: COPY only confirms with a toast, while any
     * other app receives the URL together with the post image URL.
     */
    private void shareJoinLink(SharingAppModel appModel) throws Exception {
        setProgressVisible(false);
        if (appModel != SharingAppModel.COPY) {
            SharingAppModel.Companion.send(appModel, shareUrl, postImageUrl);
        } else {
            Toast.makeText(
                    getContext(), getContext().getString(R.string.link_copied_to_clipboard), Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Same rule as onJoinLinkLoaded: an empty URL leaves shareUrl unchanged, and sharePostUrl
     * still runs on completion.
     */
    private void onPostShareUrlLoaded(PostShareUrlResponse postShareUrlResponse) throws Exception {
        if (postShareUrlResponse != null && !TextUtils.isEmpty(postShareUrlResponse.getUrl())) {
            shareUrl = postShareUrlResponse.getUrl();
            new ClipboardCopier(postShareUrlResponse.getUrl()).copy();
        }
    }

    private void onPostShareUrlError(Throwable throwable) throws Exception {
        setProgressVisible(false);
        Logger.logError(throwable);
    }

    /**
     * Mirrors shareJoinLink for post and comment URLs: COPY shows a toast, and other apps receive
     * shareUrl and postImageUrl.
     */
    private void sharePostUrl(SharingAppModel appModel) throws Exception {
        setProgressVisible(false);
        if (appModel != SharingAppModel.COPY) {
            SharingAppModel.Companion.send(appModel, shareUrl, postImageUrl);
        } else {
            Toast.makeText(
                    getContext(), getContext().getString(R.string.link_copied_to_clipboard), Toast.LENGTH_SHORT
            ).show();
        }
    }

    private void onInviteClicked(View v) {
        showSearchIfAllowed();
    }

    /**
     * Resets the list to its leading rows before searching, so results for the new keyword are
     * added after them rather than after the old results.
     */
    private void onSearchQueryChanged(CharSequence s) throws Exception {
        refreshItems();

        String keyword = s.toString();

        presenter.search(keyword);
    }

    /**
     * With true the contacts-processing view is shown, with false it is removed from the layout.
     */
    private void setContentVisible(boolean isVisible) {
        binding.processingContacts.getRoot().setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    private void hideContent() {
        binding.processingContacts.getRoot().setVisibility(View.GONE);

    }

    /**
     * SEND mode shares the current post or comment URL; every other mode, null included, shares an
     * invite link.
     */
    public void startShare(SharingAppModel model) {
        if (mode == InviteMode.SEND) {
            requestShareUrl(model);
        } else {
            requestJoinLinkShare(model);
        }
    }

    private void requestJoinLinkShare(SharingAppModel appModel) {
        // inviteBody must be set through setInviteContactBody before this runs, since its related
        // item id picks the kind of link.
        String token = inviteBody.getRelatedItemId();
        setProgressVisible(true);

        // The last observeOn puts the callbacks on the main thread, which they need because they
        // touch views and show a toast.
        fetchJoinLink(token, appModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJoinLinkLoaded, this::onJoinLinkError, () -> shareJoinLink(appModel));
    }

    /**
     * Starts the share and then tracks it. For a post it sends a share event and a track-share
     * request with source type 1, raises the local share count and posts POST_DETAILS_WAS_UPDATED.
     * A comment only sends the events. Without a model id it sends an invite event typed BOWL when
     * the presenter holds a bowl, otherwise APP. Returns null in place of Kotlin Unit.
     */
    private Unit onShareSelected(SharingAppModel sharingAppModel) {
        startShare(sharingAppModel);
        if (model != null && model.getId() != null) {
            if (model instanceof PostModel) {

                ShareEvent event = new ShareEvent("share_action", model, sharingAppModel.getAnalyticsName());
                event.trackSendPostShare();
                TrackShareModel trackShareModel = new TrackShareModel();

                ArrayList<String> postIds = new ArrayList<String>();

                postIds.add(model.getId());

                trackShareModel.setPostIds(postIds);
                trackShareModel.setShareSourceType(1);
                trackShareModel.setShareSourceId(model.getFeedId());

                if (model.getSign() != null) {
                    trackShareModel.setSignType(model.getSign().getSignType());
                }

                event.submitTrackShare(trackShareModel);
                event.track();

                // A null count is treated as 0, so the first share sets the count to 1.
                int sharesCount = model.getSharesCount() != null ? model.getSharesCount(): 0;

                model.setSharesCount(sharesCount + 1);

                EventBus.getInstance().post(new BusEvent(EventType.POST_DETAILS_WAS_UPDATED, model));
            } else if (model instanceof CommentModel) {
                ShareEvent event = new ShareEvent("share_action", model, sharingAppModel.getAnalyticsName());
                event.trackSendPostShare();
                event.track();
            }

        } else {

            // Sharing an app or bowl link
            String contentType = presenter.getBowl() != null ? ItemType.BOWL.getItemType() : ItemType.APP.getItemType();

            InviteEvent.Companion.create(sharingAppModel.getAnalyticsName(), contentType, presenter.getBowl()).send();
        }
        return null;
    }

    /**
     * Returns null in place of Unit; the options passed by the image loader are ignored.
     */
    private static Unit ignoreImageResult(OutlineOptions options) {
        return null;
    }

    /**
     * Shows the spinning progress drawable while the image loads and keeps the preview out of
     * Glide's disk cache.
     */
    private static Unit applyPlaceholderOptions(CircularProgressDrawable progressDrawable, RequestOptions options) {
        options.placeholder(progressDrawable);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        return null;
    }

    private static Unit onSearchTextChanged(CharSequence s, Integer start, Integer before, Integer count) {
        return null;
    }


    /**
     * Disposes the latest search subscription, so debounced queries no longer reach the presenter.
     */
    public void onDestroyView() {
        if (searchDisposable != null) searchDisposable.dispose();

    }

    /**
     * INVISIBLE rather than GONE keeps the space of the progress overlay in the layout.
     */
    private void setProgressVisible(boolean show) {
        binding.progressBarFl.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * INVITE and ADD modes never show the disabled-contacts view; other modes follow the show
     * argument.
     */
    private void setInviteVisible(boolean show) {
        if (mode == InviteMode.INVITE || mode == InviteMode.ADD) {
            binding.disabledContactsView.setVisible(false);
        } else {
            binding.disabledContactsView.setVisible(show);
        }
    }

    private void bindContactsButton() {
        binding.askForContactsPermission.setOnConnectContactsListener(this::requestContactsPermission);
    }

    /**
     * Can be called from any thread, because it posts to the UI thread through the Activity, so
     * the context must be an Activity; once selection is disabled, the processing view is hidden
     * whatever isVisible says.
     */
    public void updateVisibilityOnUiThread(boolean isVisible) {
        if (visibilityEnabled) {
            ((Activity) getContext()).runOnUiThread(() -> setContentVisible(isVisible));
        } else {
            ((Activity) getContext()).runOnUiThread(this::hideContent);
        }
    }

    /**
     * Only INVITE mode inserts a sweepstakes row, always at position 0.
     */
    private void updateSweepstakes() {
        if (mode == InviteMode.INVITE) {
           if(itemsAdapter != null) itemsAdapter.add(new SweepStakesModel(), 0, false);
        }
    }

    public void setListener(PermissionListener listener) {
        listenerRef = new SoftReference<>(listener);
    }


    /**
     * The permission counts as needed only when READ_CONTACTS is missing and no never-ask-again
     * choice is stored. For example, not granted, no such choice and loadContacts false shows the
     * prompt and hides the list and the processing view. Any other case, including loadContacts
     * true without the permission, shows the list, subscribes to search queries and lets the
     * presenter attach the RecyclerView in the current mode, so setMode must come first.
     */
    public void refreshPermissionState(boolean loadContacts) {
        boolean granted = AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS);

        boolean neverAskAgain = Prefs.getBoolean("contact_permission_never_ask_again", false);

        needsContactsPermission = !granted && !neverAskAgain;
        showPermissionState(needsContactsPermission && !loadContacts);
        setInviteVisible(needsContactsPermission);

        if (needsContactsPermission && !loadContacts) {
            binding.processingContacts.getRoot().setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            // Waits for one second without typing; RxBinding also emits the current query on
            // subscribe, so the list is reset once after that second, and observeOn brings the
            // callback back from debounce's scheduler to the main thread.
            searchDisposable =
                    RxSearchView.queryTextChanges(binding.customSearchView.searchView)
                            .debounce(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onSearchQueryChanged);

            presenter.attachRecyclerView(mode, binding.contactsRv);
        }
    }

    /**
     * In INVITE mode the sweepstakes row is inserted as soon as the presenter supplies the
     * adapter.
     */
    @Override
    public void setAdapter(LoadingAdapter adapter) {
        this.itemsAdapter = adapter;
        updateSweepstakes();
    }


    /**
     * With true it shows only the permission prompt, hiding the list, the search box and the
     * message field; with false it shows them again.
     */
    private void showPermissionState(boolean show) {
        binding.askForContactsPermission.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.contactsRv.setVisibility(show ? View.GONE : View.VISIBLE);
        setSearchVisibility(!show);
        binding.messageEt.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears every row, then in INVITE mode puts the sweepstakes row at index 0 and a BaseListItem
     * at index 1; in other modes the BaseListItem goes to index 0.
     */
    private void refreshItems() {
        if (itemsAdapter == null) return;
        itemsAdapter.clearItems();

        int startIndex = 0;
        if (mode == InviteMode.INVITE) {
            itemsAdapter.add(new SweepStakesModel(), startIndex, false);
            startIndex++;
        }
        itemsAdapter.add(new BaseListItem(), startIndex, false);
    }

    /**
     * Collapses the share header to reveal the search box; it does nothing while the permission is
     * still needed.
     */
    public void showSearchIfAllowed() {
        if (!needsContactsPermission) {
            animateSearchHeight(false);
        }
    }

    /**
     * A non-empty url shows the preview with a spinning placeholder and clears its background once
     * the image is loaded. An empty or null url hides the preview and keeps the previous
     * postImageUrl.
     */
    @Override
    public void setPostImage(String url) {

        if (!TextUtils.isEmpty(url)) {

            postImageUrl = url;

            binding.modelImagePreviewIv.setVisibility(View.VISIBLE);

            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(getContext());

            progressDrawable.setStrokeWidth(5f);

            progressDrawable.setColorSchemeColors(ResourceKt.getColorWithContext(R.color.aqua, getContext()));

            progressDrawable.setCenterRadius(30f);

            progressDrawable.setColorFilter(new ColorFilter());

            progressDrawable.start();

            binding.modelImagePreviewIv.setVisibility(View.VISIBLE);
            ImageLoaderKt.loadImage(binding.modelImagePreviewIv, url, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its default handling, both here and in
                    // onResourceReady.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {

                    binding.modelImagePreviewIv.setBackgroundResource(R.color.transparent);

                    return false;
                }
            }, InviteUsersView::ignoreImageResult, options -> applyPlaceholderOptions(progressDrawable, options));
        } else {
            binding.modelImagePreviewIv.setVisibility(View.GONE);
        }
    }

    /**
     * searchHidden overrides everything; otherwise the search box shows only when shown is true
     * and the permission is not needed.
     */
    public void setSearchVisibility(boolean shown) {

        if (searchHidden) {
            binding.customSearchView.setVisibility(View.GONE);
        } else {
            binding.customSearchView.setVisibility(shown && !needsContactsPermission ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Collapsing (show false) first saves the current height and then animates from the measured
     * height to 0 over 300 ms; expanding animates back to the saved height. Search visibility is
     * set at the start and is the opposite of show, so search appears as the header collapses.
     */
    private void animateSearchHeight(boolean show) {
        int targetHeight = show ? savedHeight : 0;
        if (!show) {
            savedHeight = binding.shareHeadContainer.getHeight();
        }

        ValueAnimator animator = ValueAnimator.ofInt(binding.shareHeadContainer.getMeasuredHeight(), targetHeight);

        binding.shareHeadContainer.setLayerType(LAYER_TYPE_SOFTWARE, null);

        animator.addUpdateListener(animation -> onHeightAnimationUpdate(animator, animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setSearchVisibility(!show);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    private Observable<GetJoinLinkResponse> fetchJoinLink(String token, SharingAppModel appModel) {
        // A null or empty token means no bowl, so the general invite link for the share
        // destination is requested instead of a bowl link.
        if (token == null || token.isEmpty()) {
            return ApiProvider.getFishbowlAPI().getInviteLink(appModel.inviteShareDestination());
        } else {
            return ApiProvider.getFishbowlAPI().getBowlInviteLink(token);
        }
    }

    /**
     * Does nothing without a model. A comment uses the comment URL request, which takes no share
     * destination, and only that observable is subscribed.
     */
    private void requestShareUrl(SharingAppModel appModel) {
        if (model == null) return;

        setProgressVisible(true);

        Observable<PostShareUrlResponse> observable = ApiProvider.getFishbowlAPI().getPostShareUrl(
                model.getId(),
                model.getFeedId(),
                shareSource.getValue(),
                appModel.postShareDestination());

        if (model instanceof CommentModel) {
            observable = ApiProvider.getFishbowlAPI().getCommentShareUrl(
                    model.getId(),
                    model.getFeedId(),
                    shareSource.getValue()
            );
        }

        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onPostShareUrlLoaded, this::onPostShareUrlError, () -> sharePostUrl(appModel));
    }

    public void setShareSourceEnum(ShareSourceEnum shareSource) {
        this.shareSource = shareSource;

    }

    /**
     * Each page arrives from the presenter; nothing is added before setAdapter has run.
     */
    @Override
    public void addItems(ArrayList<SerializableBase> items, boolean isAllItemsLoaded) {
        if (itemsAdapter != null) {
            itemsAdapter.removeLoadingItem();
            itemsAdapter.addItems(items);
            if (isAllItemsLoaded) {
                itemsAdapter.removeLoadingItem();
            }
        }
    }

    /**
     * Replaces the row at contactIndex with the updated contact; nothing happens before an adapter
     * is set.
     */
    @Override
    public void updateContact(BackendContactForInvites contact, int contactIndex) {
        if (itemsAdapter != null)

            itemsAdapter.update(contact, contactIndex, false);
    }

    @Override
    public void addLabel(LabelModel model) {
        ArrayList<SerializableBase> modelArrayList = new ArrayList<>();

        modelArrayList.add(model);
        if (itemsAdapter != null) {
            itemsAdapter.addItems(modelArrayList);
            itemsAdapter.addItems(new ArrayList<>());
        }

    }

    @Override
    public ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /**
     * Scans every adapter row and wraps each BackendContactForInvites whose isInvited flag is set;
     * other row types are skipped, and without an adapter the list is empty.
     */
    public List<ContactViewRepresentation> getInvitedContacts() {
        List<ContactViewRepresentation> selectedContacts = new ArrayList<>();
        if (itemsAdapter != null) {
            List<SerializableBase> baseList = itemsAdapter.getItems();
            for (SerializableBase item : baseList) {
                if (item instanceof BackendContactForInvites) {
                    BackendContactForInvites s = (BackendContactForInvites) item;
                    if (s.isInvited) {
                        ContactViewRepresentation selectedContact = new ContactViewRepresentation();

                        selectedContact.backendRepresentation = s;
                        selectedContacts.add(selectedContact);
                    }
                }
            }
        }

        return selectedContacts;

    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * The prompt's sweepstakes section is visible only if the mode is INVITE when the view
     * attaches; a later setMode does not update it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        binding.askForContactsPermission.setVisibilitySweepstake(mode == InviteMode.INVITE ? View.VISIBLE : View.GONE);
    }

    /**
     * Only SEND mode expands the share header again after a search is cancelled.
     */
    @Override
    public void onCancel() {
        if (mode == InviteMode.SEND) {
            animateSearchHeight(true);
        }
    }

    /**
     * The copy container is refreshed even for a null model, but the stored model, the preview
     * request and the header visibility change only for a non-null model.
     */
    public void setModel(ViewHolderModel model) {

        bindModel(model);

        if (presenter != null && model != null) {
            this.model = model;

            presenter.loadPreview(model);
            presenter.setShareModel(this.model);

            binding.shareHeadContainer.setVisibility(VISIBLE);
        }

    }

    /**
     * The presenter keeps the bowl, and onShareSelected reads it back to choose between the BOWL
     * and APP content types.
     */
    public void setBowl(BackendBowl bowl) {
        presenter.setBowl(bowl);
    }

    /**
     * A null config leaves the contact types unchanged.
     */
    public void setInteractorBuilder(ContactsInviteConfig config) {
        if (config != null) {
            setContactsTypes(config.getContactTypes());
        }
    }

    /** True while no contact is picked for an invite. */
    public boolean isEmpty() {
        return getInvitedContacts().isEmpty();
    }

    public void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    public void setContactsTypes(Integer[] selectedTypes) {
        if (selectedTypes != null) {
            presenter.setContactTypes(selectedTypes);
        }
    }

    /**
     * Stored here and passed to the presenter; the mode drives the sweepstakes rows, the kind of
     * share request and the disabled-contacts view, so it has to be set before
     * refreshPermissionState.
     */
    public void setMode(InviteMode mode) {
        this.mode = mode;
        presenter.setMode(mode);
    }

    /**
     * In modes other than SEND, startShare reads the related item id from this body, so it must be
     * set before sharing.
     */
    public void setInviteContactBody(InviteContactBody body) {
        inviteBody = body;
        presenter.setInviteBody(inviteBody);
    }

    /** Off once the contacts are fetched: the processing state is hidden from then on. */
    public void setSelectionEnabled(boolean enabled) {
        visibilityEnabled = enabled;
    }

    /** Sharing a post keeps the contact search hidden. */
    public void setSharePostMode(boolean sharePost) {
        searchHidden = sharePost;
    }
}
