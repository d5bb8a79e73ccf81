/*
 * Shows a dialog asking the user to update calendar access in settings. Confirming it calls
 * onPositiveClick, which asks Navigator to open the app details settings screen; the cancel button
 * has no handler.
 */
package app.dialogs

import android.content.Context
import app.navigation.Navigator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import com.vallevia.fishbowl.R

class CalendarPromptDialog(private val context: Context) {
	private fun onPositiveClick(dialog: MaterialDialog, action: DialogAction) {
		Navigator.getInstance().openAppDetailsSettings(2111, "")
	}

	fun show() {
		MaterialDialog.Builder(context).title(R.string.add_to_calendar)
			.content(R.string.update_access_in_settings_to_add_events_to_your_calendar)
			.positiveText(R.string.OK).negativeText(R.string.cancel).onPositive { dialog, action ->
				onPositiveClick(dialog, action)
			}.build().show()
	}
}
