/*
 * Shows a list dialog for a room item on the navigator's current activity and routes the chosen
 * entry. Share goes straight to the caller's callback. Not interested first sends an API request
 * and reports back to the caller only when the request finishes.
 */
package app.support

import androidx.appcompat.app.AppCompatActivity
import app.api.ApiProvider
import app.dravetra.buildRequest
import com.afollestad.materialdialogs.MaterialDialog
import app.navigation.Navigator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import ui.dialog.ErrorDialog

/**
 * Options dialog for a convo room item: share, plus "not interested" for top events.
 */

class SelroVioOptionsDialog(
    private val onShareClicked: (SelroVioModel, Int) -> Unit,
    private val onNotInterestedClicked: ((SelroVioModel) -> Unit)? = null
) {

    fun show(selroVioModel: SelroVioModel, position: Int) {
        // Nothing is shown when the navigator's context is null or is not an AppCompatActivity.
        val context = Navigator.getInstance().context as? AppCompatActivity ?: return
        val options = buildList {
            add(ShareOption.SHARE.text(context))
            // The not-interested entry is offered only for top events.
            if (selroVioModel.isTopEvent) {
                add(ShareOption.NOT_INTERESTED.text(context))
            }
        }

        MaterialDialog.Builder(context)
            .negativeText(context.getString(R.string.cancel))
            .items(options)
            .itemsCallback { _, itemView, _, text ->
                when (text) {
                    // Entries are matched by their displayed text. If the two option texts were
                    // equal, every tap would take the share branch, and any other text does
                    // nothing.
                    ShareOption.SHARE.text(itemView.context) -> onShareClicked(selroVioModel, position)
                    ShareOption.NOT_INTERESTED.text(itemView.context) -> sendNotInterested(selroVioModel)
                }
            }
            .build()
            .show()
    }

    private fun sendNotInterested(selroVioModel: SelroVioModel) {
        buildRequest {
            val disposable = ApiProvider.getFishbowlAPI().markRoomNotInterested(selroVioModel._id)
            submit(disposable)
            // The optional callback runs only after the request completes, and the request is
            // still sent when the callback is null.
            onDone = {
                onNotInterestedClicked?.invoke(selroVioModel)
            }
            // A failure shows a generic error dialog and never invokes the callback.
            onError = { _, _ ->
                ErrorDialog.createFromResources(
                    R.string.oops,
                    R.string.something_went_wrong
                )?.showWithOkButton {  }
            }
        }

    }

}
