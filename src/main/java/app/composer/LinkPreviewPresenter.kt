/*
 * Drives link previews and related dialogs for a message composer that it reaches through
 * MessageComposerView. When a URL is detected, any pending delayed fetch is cancelled and a new
 * one is scheduled. Depending on whether the link is still being typed or was tapped from a
 * distance, the presenter then fetches at once, shows a cached result, or leaves the delayed fetch
 * to run. Fetch results, including null for failures, are kept in linkPreviewCache under a
 * normalized URL, and debounceSubscription holds the one pending delayed fetch. The presenter also
 * posts focus changes to the event bus, shows warning and confirmation dialogs, and searches
 * company mentions.
 */
package app.composer

import android.content.Context
import android.os.Bundle
import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.dravetra.buildRequest as receive
import app.dialogs.BadgeDialog
import app.dialogs.SharedLinkDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.json.adapters.AppDate
import app.util.ensureHttps
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.CompanyMention
import com.vallevia.fishbowl.model.PreviewRequestBody
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import ui.dialog.DialogBuilders
import ui.dialog.DialogBuilders as AlertDialogs
import java.util.Date
import java.util.concurrent.TimeUnit

class LinkPreviewPresenter(private val view: MessageComposerView) : BasePresenter() {
    /**
     * A null value marks a fetch that failed or ended without a body. containsKey still counts it
     * as cached, so the URL is not requested again and nothing is shown for it.
     */
    private val linkPreviewCache = HashMap<String, LinkMetaData?>()

    /**
     * Holds at most one pending delayed fetch. scheduleLinkPreview replaces it on each call, and
     * cancelPendingRequests disposes it.
     */
    private var debounceSubscription: DisposableObserver<Boolean>? = null

    /**
     * Set true when a fetch is scheduled or sent, and false when it is cancelled, completes or
     * fails.
     */
    private var isLoading: Boolean = false

    /**
     * While this list is non-empty, onUrlDetected ignores every URL, and onAddPollClicked may ask
     * for confirmation first.
     */
    var imageUrls: List<String>? = null

    /**
     * Added to the current time by getExpiryText. A null value means there is no expiry text.
     */
    var expiryOffsetMillis: Long? = null

    fun onComposeFocusChanged(hasFocus: Boolean) {
        EventBus.getInstance().post(BusEvent(EventType.COMPOSE_FOCUS_CHANGED, hasFocus))
    }

    fun showGalleryWarning() =
        showMessageDialog(R.string.poll_disabled_gallery_warning)

    /**
     * Only index 0 (remove thumbnail) acts; choosing cancel just closes the menu.
     */
    fun showRemoveThumbnailMenu(context: Context) {
        MaterialDialog.Builder(context)
            .items(context.getString(R.string.remove_thumbnail), context.getString(R.string.cancel))
            .itemsCallback { _, _, selectedIndex, _ ->
                if (selectedIndex == 0) view.removeLinkPreview()
            }
            .build().show()
    }

    fun showPollsWarning() =
        showMessageDialog(R.string.poll_disabled_polls_warning)

    fun showThumbnailPollsWarning() =
        showMessageDialog(R.string.poll_disabled_polls_warning_thumbnail)

    fun showBadgeDialog(badgeType: BadgeTypeEnum, bowlId: String) {
        showInCurrentActivity(
            BadgeDialog.newInstance(badgeType, bowlId)
        )
    }

    fun subscribePollPickerEvents() {
        // Each call adds a separate subscription, so calling this twice makes onPollPickerExpanded
        // run twice per event.
        addDisposable<BusEvent>(
            EventBus.getInstance().observable()
                .filter { busEvent -> busEvent.type == EventType.POLL_PICKER_EXPANDED }
                .subscribe { view.onPollPickerExpanded() }
        )
    }

    fun onUrlDetected(
        url: String,
        isDistantTap: Boolean,
        bowlId: String?
    ) {
        if (!imageUrls.isNullOrEmpty()) return

        val isTypingLink = isTypingUrl(url)

        cancelPendingRequests()

        val delay = computeDelayMillis(isDistantTap)

        // Schedule the preview fetch after the computed delay
        scheduleLinkPreview(url, delay, bowlId)

        // The first match wins. A finished link or a distant tap cancels the scheduled fetch and
        // fetches now. A link still being typed that is cached under its raw text shows the cached
        // preview. Otherwise the scheduled fetch runs after its delay.
        when {
            !isTypingLink -> {
                cancelPendingRequests()
                fetchLinkPreview(url, bowlId)
            }
            isDistantTap -> {
                cancelPendingRequests()
                fetchLinkPreview(url, bowlId)
            }
            linkPreviewCache.containsKey(url) -> {
                cancelPendingRequests()
                updateLinkPreview(linkPreviewCache[url])
            }
            else -> {
                // Only the scheduled fetch of the link preview remains
            }
        }
    }

    /**
     * For example, a distant tap gives 0 ms, the first link with an empty cache waits 2000 ms, and
     * any later link waits 5000 ms.
     */
    private fun computeDelayMillis(isDistantTap: Boolean): Long =
        when {
            isDistantTap -> 0L
            linkPreviewCache.size == 0 -> 2000L
            else -> 5000L
        }

    fun scheduleLinkPreview(
        url: String,
        delayMillis: Long,
        bowlId: String?
    ) {
        cancelPendingRequests()

        val observer = ErrorHandlingObserver<Boolean>(
            onNext = {
                fetchLinkPreview(url, bowlId)
            }
        )

        // Stored before subscribing so that a later cancelPendingRequests can dispose it before it
        // fires.
        debounceSubscription = observer
        isLoading = true

        // Emits a single value after delayMillis. observeOn moves onNext to the Android main
        // thread, so fetchLinkPreview and the view calls run there.
        Observable.defer { Observable.just(true) }
            .delay(delayMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
    }

    private fun updateLinkPreview(linkMetaData: LinkMetaData?) {
        // A preview is shown only for non-null metadata with no error and a non-empty image URL.
        // Otherwise the view is left as it was, and a preview already shown is not hidden.
        val isLinkMetaDataValid = linkMetaData != null &&
                linkMetaData.error == null &&
                !linkMetaData.imageUrl.isNullOrEmpty()

        if (isLinkMetaDataValid) view.apply {
            showLinkPreview(linkMetaData!!)
            setLinkPreviewVisible(true)
        }
    }

    fun onAddPollClicked() {
        // For example, ["", ""] has no non-blank URL and only two entries, so it goes straight
        // through, while three entries always ask first. In both branches polls end up disabled,
        // and cancelling the dialog changes nothing.
        if (!imageUrls?.filter { it.isNotBlank() }.isNullOrEmpty() || (imageUrls?.size ?: 0) > 2) {
            showRemoveConfirmation { view.setPollEnabled(false) }
        } else {
            view.setPollEnabled(false)
        }
    }

    private fun showSharedLinkDialog(data: LinkMetaData?) {
        // hasBeenShowed limits the dialog to once per metadata object. A null recentlyPostedModel
        // returns before the flag is set.
        if (data != null && !data.hasBeenShowed) {
            val recentlyPostedModel = data.recentlyPostedModel ?: return
            data.hasBeenShowed = true

            // Dismissing the dialog calls view.onPreviewDismissed.
            val sharedLinkDialog = SharedLinkDialog.newInstance(
                Bundle().apply {
                    putSerializable(
                        "com.vallevia.fishbowl.ui.dialogs.shared_link_extra",
                        recentlyPostedModel
                    )
                }
            ).also { it.setOnDismissCallback { view.onPreviewDismissed() } }
            showInCurrentActivity(sharedLinkDialog)
        }
    }

    fun getExpiryText(): String? {
        // For example, an offset of 3600000 yields the ISO time one hour from now.
        return expiryOffsetMillis?.let {
            val timestamp = Date().time + it
            AppDate(timestamp).toIsoString()
        }
    }

    fun searchMentions(query: String) {
        // The search observable is debounced by 300 ms before it is submitted, and its results are
        // cast to ArrayList for the view.
        receive {
            val searchCompaniesObservable = ApiProvider.getFishbowlAPI().searchCompanies(query)
                .debounce(300, TimeUnit.MILLISECONDS)

            submit(searchCompaniesObservable)
            onNext = { companies -> view.showCompanyMentions(companies as ArrayList<CompanyMention>) }
        }
    }

    private fun isTypingUrl(url: String): Boolean {
        // The result depends only on whether the whole message ends with a space: "a.com" counts
        // as typing and "a.com " does not.
        val text = view.getCurrentTextMessage()
        val selectionIndex = view.getCurrentSelection()
        val endUrlIndex = text.indexOf(url) + url.length
        return !text.endsWith(" ")
    }

    private fun fetchLinkPreview(url: String, bowlId: String?) {
        if (url.isEmpty()) return
        // Adding a trailing slash after ensureHttps makes URLs that differ only by that slash
        // share one cache entry.
        var trimUrl = url.ensureHttps()
        if (!trimUrl.endsWith("/")) trimUrl += "/"

        // A cache hit shows the preview and the shared-link dialog without a network call.
        if (linkPreviewCache.containsKey(trimUrl)) {
            val cachedLinkMeta = linkPreviewCache[trimUrl]
            updateLinkPreview(cachedLinkMeta)
            showSharedLinkDialog(cachedLinkMeta)
        } else {
            isLoading = true

            // Keeps the last onNext value, and all handling waits for onComplete.
            var responseBody: LinkMetaData? = null

            subscribe(
                ApiProvider.getFishbowlAPI().getLinkPreview(PreviewRequestBody(trimUrl, bowlId)),
                ErrorHandlingObserver(
                    onNext = { body -> responseBody = body },
                    onComplete = {
                        isLoading = false
                        updateLinkPreview(responseBody)
                        linkPreviewCache[trimUrl] = responseBody
                        showSharedLinkDialog(responseBody)
                    },
                    onErrorCallback = { _, _ ->
                        isLoading = false
                        linkPreviewCache[trimUrl] = null
                    },
                    false
                )
            )
        }
    }

    /**
     * onConfirm runs only for the positive button.
     */
    private fun showRemoveConfirmation(onConfirm: () -> Unit) {
        AlertDialogs.createBuilder(
            R.string.poll_remove_dialog_title,
            positiveRes = R.string.remove,
            negativeRes = R.string.cancel,
            onPositive = { _, _ -> onConfirm() }
        ).show()
    }

    private fun showMessageDialog(messageResId: Int) {
        DialogBuilders.createBuilder(messageResId, positiveRes = R.string.OK)
            .show()
    }

    /**
     * Stops the delayed fetch if it has not yet fired. A request already sent by fetchLinkPreview
     * is not cancelled, and its result still updates the view and the cache.
     */
    private fun cancelPendingRequests() {
        isLoading = false
        debounceSubscription?.apply { dispose() }
    }
}
