package support

import android.app.Activity
import app.prefs.Prefs
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R

/** How often the user accepted the privacy policy, kept in preferences. */
class PrivacyPolicyState private constructor() {

    val acceptanceCount: Int
        get() = Prefs.getInt(KEY, 0)

    fun accept() {
        Prefs.putInt(KEY, acceptanceCount + 1)
    }

    companion object {
        private const val KEY = "privacy_policy_acceptance_count"

        @JvmField
        val current = PrivacyPolicyState()
    }
}

/**
 * Asks the user to accept the privacy policy until it has been accepted once; force asks again.
 * An acceptance is counted only when savePrivacyPolicy is set.
 */
object PrivacyPolicyHelper {

    /** The screen whose notice is up: one notice shows at a time. */
    private var showingOn: Activity? = null

    @JvmStatic
    @JvmOverloads
    fun show(activity: Activity?, savePrivacyPolicy: Boolean = true, force: Boolean = false) {
        if (activity == null || activity.isFinishing) return
        if (!force && PrivacyPolicyState.current.acceptanceCount > 0) return
        if (showingOn?.isDestroyed == false) return
        showingOn = activity
        MaterialDialog.Builder(activity)
            .content(R.string.term_and_privacy_string)
            .positiveText(R.string.OK)
            .cancelable(false)
            .onPositive { dialog, _ ->
                if (savePrivacyPolicy) PrivacyPolicyState.current.accept()
                showingOn = null
                dialog.dismiss()
            }
            .show()
    }
}
