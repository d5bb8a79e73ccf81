package app.presenters

import u4.Dialog2
import u4.DialogAction
import app.tracking.events.InterruptEvent

internal class ConfirmDialogAction(
    private val commentId: String?,
    private val presenter: PostDetailsPresenter
) : (Dialog2, DialogAction) -> Unit? {

    override operator fun invoke(dialog: Dialog2, item: DialogAction): Unit? {
        // Sends true for confirm, unlike the cancel action, which sends false.
        InterruptEvent.create(true).track()
        dialog.dismiss()
        // With a null id the dialog still closes but nothing is deleted, and null is returned.
        return commentId?.let { presenter.deleteComment(it) }
    }
}
