/*
 * Dismiss callback for the dialog: it reports an interrupt event with false, then closes the
 * dialog and does nothing else.
 */
package app.presenters

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import app.tracking.events.InterruptEvent

internal object CancelDialogAction : (MaterialDialog, DialogAction) -> Unit {

    override operator fun invoke(dialog: MaterialDialog, item: DialogAction) {
        InterruptEvent.create(false).send()
        dialog.dismiss()
    }
}
