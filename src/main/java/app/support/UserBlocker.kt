/*
 * Blocks the author of a post or comment: both public methods show a dialog of block durations,
 * the chosen row's index selects a BlockRange, and the request goes to the post or comment
 * endpoint of the API. The response is observed on the main thread, where the callback that shows
 * the user_suspended toast also sends an analytics event when a bowl was given.
 */
package app.support

import android.content.Context
import android.widget.Toast
import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BlockUserRequest
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Locale

class UserBlocker(val context: Context, private val screen: AnalyticsEvent) {

    fun blockComment(comment: CommentModel, bowl: BackendBowl?) = showBlockDialog(comment, bowl)

    fun blockPost(postModel: PostModel, bowl: BackendBowl?) {
        showBlockDialog(postModel, bowl)
    }

    private fun showBlockDialog(model: ViewHolderModel, bowl: BackendBowl?) {
        MaterialDialog.Builder(context)
            .items(R.array.block_user_range)
            .titleGravity(GravityEnum.CENTER)
            .contentGravity(GravityEnum.CENTER)
            .itemsCallback { _, _, idx, _ ->
                sendBlockUserRequest(model, bowl, idx)
            }
            .negativeText(R.string.cancel)
            .build()
            .show()
    }

    private fun sendBlockUserRequest(model: ViewHolderModel, bowl: BackendBowl?, idx: Int) {
        // The row index maps to BlockRange by position, so R.array.block_user_range must list its
        // items in the enum's order; e.g. row 1 gives "1w".
        val range = BlockRange.values()[idx].range
        // A PostModel fills the post id slot of BlockUserRequest, any other model the comment id
        // slot; a null id is sent as an empty string.
        val observable = if (model is PostModel)
            ApiProvider.getFishbowlAPI().blockUserByPost(bowl?.id, BlockUserRequest(model.id ?: "", null, range))
        else
            ApiProvider.getFishbowlAPI().blockUserByComment(bowl?.id, BlockUserRequest(null, model.id ?: "", range))

        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribeWith(ErrorHandlingObserver<Response<Void?>>({ }, {
                Toast.makeText(context, R.string.user_suspended, Toast.LENGTH_LONG).show()
                trackBlockedUser(bowl)
            }, { _, _ -> }, false))
    }

    private fun trackBlockedUser(bowl: BackendBowl?) {
        if (bowl != null) {
            AnalyticsEventBuilder().apply {
                builder().setBowl(bowl)
                    .setScreen(screen)
                    .putString(AnalyticsProperty.ITEM_TYPE, "user")
                // Locale.ENGLISH keeps the lowercase event name, "bowl_blocked_user", the same
                // under every device locale.
                send(AnalyticsProperty.BOWL_BLOCKED_USER.name.lowercase(Locale.ENGLISH))
            }
        }
    }
    /**
     * Order matters: sendBlockUserRequest indexes values() with the dialog row.
     */
    enum class BlockRange(val range: String) {
        HOURS("48h"),
        WEEK("1w"),
        MONTH("1m"),
        FOREVER("forever")
    }

}
