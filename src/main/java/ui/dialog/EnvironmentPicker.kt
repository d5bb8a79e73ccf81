/*
 * Shows a list of environment names. When one is picked, it saves that index as the active
 * environment, closes the current activity, returns navigation to the root and re-initializes
 * Amplitude for that environment.
 */
package ui.dialog

import android.app.Activity
import android.content.Context
import app.navigation.Navigator
import app.support.StringUtils
import app.util.getColorWithContext
import com.amplitude.api.Amplitude
import com.vallevia.fishbowl.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.prefs.Prefs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class EnvironmentPicker {

    private fun restartWithEnvironment(context: Context, position: Int) {
        FirebaseCrashlytics.getInstance().log("Selected ${StringUtils.currentEnvironment().environmentName}")

        val navigator = Navigator.getInstance()
        // The navigator's context must be an Activity, or this cast throws ClassCastException.
        val activity = navigator.context as Activity
        activity.finish()
        navigator.popToRoot()

        // The picked list index is saved here, and currentEnvironment is read again below, after
        // this write.
        Prefs.putInt("environment_position", position)

        val environment = StringUtils.currentEnvironment()
        val amplitude = Amplitude.getInstance()
        // User properties are cleared before Amplitude is re-initialized with the selected
        // environment's token.
        amplitude.clearUserProperties()
        amplitude.initialize(context, environment.amplitudeToken)
    }

    private fun dismissDialog(dialog: MaterialDialog, dialogAction: DialogAction) {
        dialog.dismiss()
    }

    fun showEnvironmentPicker(context: Context?,  environmentNames: ArrayList<String> = StringUtils.getEnvironmentsNames() ) {
        // A null context shows nothing.
        context ?: return
        MaterialDialog.Builder(context)
            .titleColor(R.color.purple2.getColorWithContext(context))
            .negativeText(context.getString(R.string.cancel))
            .onNegative { dialog, dialogAction ->  dismissDialog(dialog, dialogAction) }
            .items(environmentNames)
            .itemsCallback { _, _, position, _ -> restartWithEnvironment(context, position) }
            .build()
            .show()
    }
}
