/*
 * Counts events per RateDialogEnum in Prefs and requests an app review once the count reaches the
 * enum's limit, then restarts the count.
 */
package ui.dialog

import app.action.RateAction
import app.navigation.Navigator
import app.prefs.Prefs

class RateDialog {

    enum class RateDialogEnum(val key: String, val limit: Int) {
        REACTIONS("app_rate_reactions_launched", 9),
        REPLY("app_rate_replies_added", 7);
    }

    companion object {
        // Prompt user to rate the application.
        fun maybeShowRateDialog(rateDialogEnum: RateDialogEnum) {
            if (Prefs.getBoolean("show_rate_dialog", true).not()) {
                return
            }

            val maxNumber = rateDialogEnum.limit
            val key = rateDialogEnum.key
            val launchNumber = Prefs.getInt(key, 0)

            // For example, with REPLY (limit 7) the stored count rises from 1 to 7 over seven
            // calls. The eighth call requests a review and removes the key, so counting restarts
            // from 0.
            if (launchNumber >= maxNumber) {
                RateAction().requestReview(Navigator.getInstance().context)

                // Reset
                if (launchNumber >= maxNumber) {
                    Prefs.remove(key)
                }
            } else {
                Prefs.putInt(key, launchNumber + 1)
            }
        }
    }
}
