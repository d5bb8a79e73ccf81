package app.presenters

import u4.Dialog2
import u4.DialogAction
import app.tracking.events.InterruptEvent

internal object CancelDialogAction : (Dialog2, DialogAction) -> Unit {

    override operator fun invoke(dialog: Dialog2, item: DialogAction) {
        InterruptEvent.create(false).track()
        dialog.dismiss()
    }
}
