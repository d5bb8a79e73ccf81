/*
 * Confirm callback for the dialog: it reports an interrupt event with true, closes the dialog,
 * then asks the presenter to delete the given comment.
 */
package app.presenters

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import app.tracking.events.InterruptEvent

internal class ConfirmDialogAction(
    private val commentId: String?,
    private val presenter: PostDetailsPresenter
) : (MaterialDialog, DialogAction) -> Unit? {

    override operator fun invoke(dialog: MaterialDialog, item: DialogAction): Unit? {
        InterruptEvent.create(true).send()
        dialog.dismiss()
        // With a null commentId no deletion happens and null is returned.
        return commentId?.let { presenter.deleteComment(it) }
    }
}
