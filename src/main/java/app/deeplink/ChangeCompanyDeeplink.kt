package app.deeplink

import android.os.Bundle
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
                .also { startActivity6(ChangeCompanyViaEmailActivity::class.java, it) }
        }
    }

    override fun openDefaultScreen() {
        openChangeCompany()
        // The activity is started before the base run.
        super.openDefaultScreen()
    }
}
