/*
 * Drives the confirmation dialogs for pinning, unpinning and archiving a post in a bowl, and sends
 * the matching API request once the user confirms. Pinning goes through togglePin, showPinConfirm
 * and then showPinRangeDialog to pick a duration, while unpinning sends straight from the confirm
 * dialog. On a successful response the code updates PinnedPostCache, posts an EventBus event and
 * calls onSuccess with the post's new pinned state. The bowl field should be set before use:
 * archiving and analytics do nothing without it, and the cache key is taken from it.
 */
package app.support

import android.content.Context
import android.view.View
import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.tracking.events.ScreenEvent
import app.util.getThemeColor
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PinnedPostsRequest
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class PinnedPostDialog(private val context: Context,
                       val onSuccess: (Boolean) -> Unit) {

	var bowl: BackendBowl? = null

	fun archivePost(postModel: PostModel) {
		buildDialog(context.getString(R.string.do_you_whant_to_archive_this_post), "")
			.positiveText(R.string.confirm)
			.negativeText(R.string.cancel)
			.onPositive { _, _ ->
				archivePinnedPost(postModel)
			}
		.build().show()
	}

	fun togglePin(postModel: PostModel, isPinned: Boolean) {
		val title = if (isPinned) "" else {
			// Pinning when the cached list for the feed already holds five or more posts adds a
			// warning, matching the default limit in PinnedPostCache.addPost; with four cached
			// there is no warning.
			if (PinnedPostCache.getPosts(postModel.feedId ?: "").size >= 5) context.getString(R.string.only_the_last_five_pinned_posts_will_display) else ""
		}
		val message = if (isPinned) context.getString(R.string.unpin) else context.getString(R.string.pin)
		// Lowercasing with Locale.ENGLISH keeps the inserted word independent of the device
		// locale.
		showPinConfirm(title, message.lowercase(Locale.ENGLISH), postModel, isPinned)
	}

	private fun showPinConfirm(title: String, message: String, postModel: PostModel, willUnPin: Boolean) {
		// The question is the dialog title, and the title argument holding the five-post warning
		// becomes the body text.
		buildDialog(context.getString(R.string.do_you_want_to_pin_post, message), title)
			.positiveText(R.string.confirm)
			.onPositive { dialog, _ ->
				dialog.dismiss()
				if (willUnPin) {
					postModel.feedId?.let {
						val request = pinRequest(willUnPin, it, PinnedPostsRequest(postModel.id))
						subscribeToPinRequest(request, postModel, willUnPin)
					}
				} else {
					showPinRangeDialog(postModel)
				}
			}
		.build().show()
	}

	private fun showPinRangeDialog(postModel: PostModel) {
		buildDialog(context.getString(R.string.pin_this_post),
			context.getString(R.string.you_can_unpin_this_post_and_pin_another_at_any_time),
			R.attr.darkGrayWhiteText,
			R.attr.darkGrayWhiteText)
			.items(R.array.pinned_post_range)
			.itemsCallback { _: MaterialDialog, _: View, i: Int, _: CharSequence? ->
				val range = TimeRange.values()[i].range
				// The chosen index i picks the TimeRange constant directly, so the
				// pinned_post_range array must list its entries in the same order as TimeRange and
				// have no more of them.
				postModel.feedId?.let {
					val request = pinRequest(false, it, PinnedPostsRequest(postModel.id, range))
					subscribeToPinRequest(request, postModel, false)
				}
			}
		.build().show()
	}

	private fun subscribeToPinRequest(observable: Observable<ServerResponse>, postModel: PostModel, willUnPin: Boolean) {
		// Work runs on a new thread and results come back on the main thread, so the cache,
		// EventBus and onSuccess are touched only from the UI thread.
		observable.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.unsubscribeOn(Schedulers.io())
			.subscribeWith(ErrorHandlingObserver({ response ->
				if (response?.success == true) {
					// The cache key here comes from bowl, while the request used the post's
					// feedId.
					val feedId = bowl?.id ?: ""
					if (willUnPin) PinnedPostCache.removePost(feedId, postModel) else PinnedPostCache.addPost(feedId, postModel)
					trackPinAnalytics(willUnPin, postModel)
					EventBus.getInstance().post(BusEvent(EventType.PINNED_POST_UPDATED, postModel))
					// True after a pin, false after an unpin.
					onSuccess(!willUnPin)
				}
			}))
	}

	private fun pinRequest(willUnPin: Boolean, feedId: String, request: PinnedPostsRequest): Observable<ServerResponse> {
		return if (willUnPin) ApiProvider.getFishbowlAPI().unpinPost(feedId, request) else ApiProvider.getFishbowlAPI().pinPost(feedId, request)
	}

	private fun trackPinAnalytics(willUnPin: Boolean, postModel: PostModel) {
		bowl?.run {
			(if (willUnPin) AnalyticsProperty.UNPIN else AnalyticsProperty.PIN).name.lowercase(Locale.ENGLISH).let {
				ScreenEvent.forPost(AnalyticsEvent.BOWL, this, postModel).send(it)
			}
		}
	}

	private fun buildDialog(title: String, message: String, titleColor: Int = R.attr.mainText, messageColor: Int = R.attr.mainText): MaterialDialog.Builder {
		return MaterialDialog.Builder(context)
			.title(title)
			.titleColor(context.getThemeColor(titleColor))
			.content(message)
			.contentColor(context.getThemeColor(messageColor))
			.titleGravity(GravityEnum.CENTER)
			.contentGravity(GravityEnum.CENTER)
			.negativeText(R.string.cancel)
	}

	private fun archivePinnedPost(postModel: PostModel ) {
		bowl?.run {
			val bowlId = id ?: ""
			ApiProvider.getFishbowlAPI().removeHistoricalPinnedPost(bowlId, PinnedPostsRequest(postModel.id))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.unsubscribeOn(Schedulers.io())
				.subscribeWith(ErrorHandlingObserver({
					// This callback does not look at the response, so any response handed to it
					// removes the post from the cache, reports false and posts the archived event.
					PinnedPostCache.removePost(bowlId, postModel)
					onSuccess(false)
					EventBus.getInstance().post(BusEvent(EventType.PINNED_POST_ARCHIVED, postModel))
				}))
		}
	}
}
