/*
 * Builds a MaterialDialog.Builder from optional string resource ids and click callbacks, using the
 * context held by the Navigator singleton. The builder is returned unbuilt, so callers can add
 * options and then build and show it themselves.
 */
package ui.dialog

import app.navigation.Navigator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class DialogBuilders {

    companion object {
        fun createBuilder(
            titleRes: Int? = null,
            contentRes: Int? = null,
            positiveRes: Int? = null,
            negativeRes: Int? = null,
            onPositive: ((MaterialDialog, DialogAction) -> Unit)? = null,
            onNegative: ((MaterialDialog, DialogAction) -> Unit)? = null,
        ): MaterialDialog.Builder {
            val context = Navigator.getInstance().context

            // A null resource id leaves that part unset. For example, passing only titleRes and
            // positiveRes gives a titled dialog with one button and no body.
            return MaterialDialog.Builder(context).apply {
                titleRes?.let{ title(it) }
                contentRes?.let{ content(it) }
                positiveRes?.let{ positiveText(it) }
                negativeRes?.let{ negativeText(it) }

                // Both handlers are registered even when the callbacks are null; the helpers below
                // then skip the invocation.
                this.onPositive { dialog, which -> onPositiveClick(onPositive, dialog, which) }
                this.onNegative { dialog, which -> onNegativeClick(onNegative, dialog, which) }
            }
        }

        private fun onPositiveClick(
            onClick: ((MaterialDialog, DialogAction) -> Unit)?,
            dialog: MaterialDialog,
            which: DialogAction
        ) {
            onClick?.invoke(dialog, which)
        }

        private fun onNegativeClick(
            onClick: ((MaterialDialog, DialogAction) -> Unit)?,
            dialog: MaterialDialog,
            which: DialogAction
        ) {
            onClick?.invoke(dialog, which)
        }
    }
}
