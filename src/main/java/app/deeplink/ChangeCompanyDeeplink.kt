package app.deeplink

import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.navigation.IntentFactory
import app.navigation.Navigator
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity

/**
 * Opens change-company via email with a fixed flow value in the extras.
 */
class ChangeCompanyDeeplink : DeeplinkAction() {

    companion object {
        fun create(): ChangeCompanyDeeplink {
            return ChangeCompanyDeeplink()
        }
    }

    private fun openChangeCompany() {
        Navigator.getInstance().apply {
            Bundle()
                .apply { putInt("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.flow", 5) }
                .also {
                    // As the other links do: from the splash (enabled), a stack of the start screen and this one.
                    if (enabled) listener?.onResult(TaskStackBuilder.create(context).addNextIntent(IntentFactory().createStartIntent(context))
                        .addNextIntent(IntentFactory().createActivityWithExtrasIntent(context, ChangeCompanyViaEmailActivity::class.java, it)))
                    else startActivity6(ChangeCompanyViaEmailActivity::class.java, it)
                }
        }
    }

    override fun openDefaultScreen() {
        openChangeCompany()
        // Opened in place, the activity is started before the base run.
        if (!enabled) super.openDefaultScreen()
    }
}
