/*
 * Shows a dialog with only an OK button, saying the event was joined from another device, using
 * Navigator's current context. Pressing OK finishes that context only when it is a
 * SelroVioActivity.
 */
package app.dialogs

import android.content.Context
import app.navigation.Navigator
import com.vallevia.fishbowl.ui.activities.SelroVioActivity
import com.vallevia.fishbowl.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

class SelroVioDialogs {
    fun showAlreadyJoinedDialog() {
        val activity = Navigator.getInstance().context
        val dialog = MaterialDialog.Builder(activity)
            .content(R.string.you_ve_joined_this_event_from_another_device)
            .contentGravity(GravityEnum.CENTER)
            .positiveText(R.string.OK)
            .onPositive { dialog, which ->
                closeSelroVio(activity, dialog, which)
            }
            .build()
        dialog.show()
    }

    private fun closeSelroVio(context: Context?, dialog: MaterialDialog, which: DialogAction) {
        // Any other context is left running; only the dialog is affected.
        if (context is SelroVioActivity) {
            context.finish()
        }
    }
}
