/*
 * Shows a report button whose tap opens a dialog of block and report actions for a post, user,
 * comment or bowl, identified by itemId and a type string. bindReportButton stores the chat
 * request and attaches the click handler. The dialog is built fresh on each tap and hands the
 * choice to PostDeleteAction, UserBlockAction, CommentBlockAction or the report screen. onClose is
 * called after cancel and after any item is chosen.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.feed.CommentBlockAction
import app.feed.PostDeleteAction
import app.feed.UserBlockAction
import app.navigation.Navigator
import app.util.getThemeColor
import app.util.setDebouncedClickListener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.ChatRequestModel
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReportModel
import com.afollestad.materialdialogs.MaterialDialog

class ReportUserButton @JvmOverloads constructor(ctx: Context, attrs: AttributeSet): LinearLayout(ctx, attrs) {

    private val viewCache = HashMap<Int, View>()
    /**
     * Set by bindReportButton, which must run before any tap because it is also what attaches the
     * click handler; it is passed on only when a user is blocked.
     */
    private var chatRequest: ChatRequestModel? = null
    /**
     * Executed when this action button is closed
     */
    var onClose: (() -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(ctx)
        layoutInflater.inflate(R.layout.layout_report_button, this, true)
    }

    fun bindReportButton(itemId: String, userId: String?, type: String?, chatRequest: ChatRequestModel?) {
        this.chatRequest = chatRequest
        findCachedView<LinearLayout>(ViewIds.l_rb_tv)?.setDebouncedClickListener {
            showActionDialog(itemId, userId, type)
        }
    }

    private fun showActionDialog(itemId: String, userId: String? , type: String?) {
        val actions = arrayListOf<String>()
        // Bowls get only Report; every other type lists Block first, so type "post" shows Block,
        // Report.
        if (type != "bowl") { actions.add(context.getString(R.string.block)) }
        actions.add(context.getString(R.string.report))

        MaterialDialog.Builder(context)
            .negativeText(R.string.cancel)
            .items(actions)
            .onNegative { dialog, which ->
                dialog.dismiss()
                onClose?.invoke()
            }
            .itemsColor(context.getThemeColor(R.attr.secondary))
            .itemsCallback { dialog, itemView, itemPosition, itemDisplay ->
                if (itemDisplay == context.getString(R.string.block)) {
                    // Items are matched by their displayed text, so a type other than post, user
                    // or comment makes Block do nothing except close.
                    when (type) {
                        "post" -> {
                            // A post is blocked by deleting it, using a PostModel that carries
                            // only the id.
                            PostDeleteAction.deletePost(PostModel().apply { id = itemId })
                        }
                        "user" -> { UserBlockAction().blockUser(itemId, userId, chatRequest) }
                        "comment" -> { CommentBlockAction().blockComment(Comment().apply { commentId = itemId }) }
                    }
                } else if (itemDisplay == context.getString(R.string.report)) {
                    Navigator.getInstance().openReportScreen(ReportModel(itemId = itemId, type = type))
                }
                // Runs for every chosen item, including a Block whose type matched no branch.
                onClose?.invoke()
            }
            .build()
            .show()
    }

    private fun <T: View> findCachedView(viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        var view = viewCache[viewId] as? T
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
