package app.support

import androidx.appcompat.app.AppCompatActivity
import app.api.ApiProvider
import app.dravetra.buildRequest
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse

/**
 * Asks the user to accept the Terms of Use when the backend answers that they have not; the
 * dialog can't be dismissed otherwise. Accepting confirms them on the backend (the legacy
 * endpoint for accounts that predate the terms).
 */
object TermsOfUseDialog {

    @JvmStatic
    fun show(activity: AppCompatActivity, legacyUser: Boolean) {
        MaterialDialog.Builder(activity)
            .content(R.string.term_and_privacy_string)
            .positiveText(R.string.accept)
            .cancelable(false)
            .onPositive { dialog, _ ->
                dialog.dismiss()
                buildRequest<ServerResponse> {
                    val api = ApiProvider.getFishbowlAPI()
                    submit(if (legacyUser) api.confirmLegacyTermsOfUse() else api.confirmTermsOfUse())
                }
            }
            .show()
    }
}
