package ui.dialog

import app.navigation.Navigator
import dialogs.Dialog2
import dialogs.DialogAction

class DialogBuilders {

    companion object {
        /**
         * Every argument is optional; a null resource leaves that part unset, and a null callback
         * makes the button a no-op.
         */
        fun createBuilder(
            titleRes: Int? = null,
            contentRes: Int? = null,
            positiveRes: Int? = null,
            negativeRes: Int? = null,
            onPositive: ((Dialog2, DialogAction) -> Unit)? = null,
            onNegative: ((Dialog2, DialogAction) -> Unit)? = null,
        ): Dialog2.ListDialogBuilder {
            val context = Navigator.getInstance().context

            return Dialog2.ListDialogBuilder(context).apply {
                titleRes?.let{ title(it) }
                contentRes?.let{ content(it) }
                positiveRes?.let{ positiveText(it) }
                negativeRes?.let{ negativeText(it) }

                // Handlers are always installed and forward to the given lambdas, so a null lambda
                // never reaches the dialog.
                this.onPositive { dialog, which -> onPositiveClick(onPositive, dialog, which) }
                this.onNegative { dialog, which -> onNegativeClick(onNegative, dialog, which) }
            }
        }

        private fun onPositiveClick(
            onClick: ((Dialog2, DialogAction) -> Unit)?,
            dialog: Dialog2,
            which: DialogAction
        ) {
            onClick?.invoke(dialog, which)
        }

        private fun onNegativeClick(
            onClick: ((Dialog2, DialogAction) -> Unit)?,
            dialog: Dialog2,
            which: DialogAction
        ) {
            onClick?.invoke(dialog, which)
        }
    }
}
