/*
 * Turns the results of RxJava streams into calls to optional callbacks, and reacts to backend
 * errors with navigation, preference changes and dialogs. Retrofit responses passed to onNext are
 * split by status code: 200 goes to the onNext callback, and any other code is decoded into a
 * backend error that is sent only to the error callback. Throwables passed to onError go through
 * resolveError. It first picks TIMEOUT or TIMEOUT_SKIPPED for network errors, and otherwise acts
 * on the backend error read from the throwable. Errors it does not list fall back to a debounced
 * generic dialog, whose OK button can run retryAction.
 */
package app.api

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.BowlLimitDialog
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.prefs.Prefs
import app.support.AndroidUtils
import app.support.TermsOfUseDialog
import app.support.VpnErrorDialogHelper
import ui.dialog.DialogBuilders
import ui.dialog.ErrorDialog
import app.util.isNetworkError
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.ServerErrorResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.realm.ThreadConfiguration
import com.vallevia.fishbowl.ui.activities.LowVersionActivity
import com.vallevia.fishbowl.ui.activities.RestrictedActivity
import com.google.gson.Gson
import com.afollestad.materialdialogs.GravityEnum
import io.reactivex.observers.DisposableObserver
import retrofit2.Response
import timber.log.Timber

/**
 * showDefaultErrorDialog only controls the generic fallback dialog; the errors listed in
 * resolveError still show their own screens or dialogs.
 */
open class ErrorHandlingObserver<T>(
    private val onNext: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCallback: ((Throwable, FishbowlBackendErrors) -> Unit)? = null,
    private val showDefaultErrorDialog: Boolean = true
) : DisposableObserver<T>() {

    /**
     * Read by resolveError: when true, network errors are reported as TIMEOUT_SKIPPED and the
     * preference flag is not set.
     */
    var timeoutSkipped = false
    /**
     * Runs when the user taps OK on the generic fallback dialog; when null, OK only closes it.
     */
    var retryAction: (() -> Unit)? = null

    override fun onNext(response: T & Any) {
        Timber.d("on next: $response")
        if (response is Response<*>) {
            // Only status 200 counts as success; any other code, including other 2xx codes, takes
            // the error path.
            if (response.code() == 200) {
                onNext?.invoke(response)
            } else {
                val errorBody = response.errorBody()
                // The body can only be read once, so both parsers work on the same text.
                val errorText = errorBody?.string()
                // Tries checkError first, then a Gson parse whose failures runCatching swallows,
                // and uses -1 when neither gives a code.
                val code = FishbowlBackendErrors.checkError(errorText)
                    ?: errorText?.let { runCatching { Gson().fromJson(it, ServerErrorResponse::class.java) }.getOrNull() }
                        ?.let { it.error?.errorCode } ?: -1
                // Non-200 responses reach only this callback; resolveError is not run, so nothing
                // is navigated, shown or logged, and nothing happens at all when onErrorCallback
                // is null.
                onErrorCallback?.invoke(Throwable(response.message()), FishbowlBackendErrors.getErrorFromCode(code))
            }
        } else {
            onNext?.invoke(response)
        }

    }

    override fun onError(e: Throwable) {
        Timber.d("on error: ${e.stackTrace}")
        val error = resolveError(e)
        // The callback runs after resolveError, so any navigation or dialog it triggered has
        // already started.
        onErrorCallback?.invoke(e, error)

        // UNKNOWN errors are not passed to Timber.e; only resolved backend errors and timeouts
        // are.
        if (error != FishbowlBackendErrors.UNKNOWN) {
            Timber.e(e)
        }
    }

    override fun onComplete() {
        Timber.d("on complete")
        onComplete?.invoke()
    }

    private fun resolveError(e: Throwable): FishbowlBackendErrors {
        // Network errors return before the throwable is checked for a backend body, so they never
        // show a dialog or navigate from here.
        if (e.isNetworkError()) {
            return if (!timeoutSkipped) {
                AndroidUtils.setPreferenceFlag(true, true)
                FishbowlBackendErrors.TIMEOUT
            } else {
                FishbowlBackendErrors.TIMEOUT_SKIPPED
            }
        }

        val backendErrorBody = FishbowlBackendErrors.getErrorBody(e)

        when (backendErrorBody?.backendError) {
            FishbowlBackendErrors.EXPIRED_RESTRICTED_MODE -> {
                // Acts only when RestrictedActivity is not the current activity: it finishes the
                // current one, then starts RestrictedActivity with the company meta and the
                // expired flag.
                if (!Navigator.getInstance().isCurrentActivity(RestrictedActivity::class.java)) {
                    val bundle = Bundle().apply {
                        putSerializable(
                            "com.vallevia.fishbowl.ui.dialogs.company_aliase",
                            backendErrorBody.companyBowlMeta
                        )
                        putBoolean("com.vallevia.fishbowl.ui.dialogs.expired", true)
                    }
                    (Navigator.getInstance().context as Activity).finish()
                    Navigator.getInstance().startActivity6(RestrictedActivity::class.java, bundle)
                }
            }
            FishbowlBackendErrors.LOCKED_COMPANY -> {
                Navigator.getInstance().openLockScreen()
            }
            FishbowlBackendErrors.INVALID_AUTHORIZATION_CODE -> {
                Navigator.getInstance().logoutAndClearSession()
            }
            FishbowlBackendErrors.LOW_VERSION -> {
                AppPreferences.getInstance().isVersionLocked = true
                FishbowlApplication.context.startActivity(LowVersionActivity.createIntent())
            }
            FishbowlBackendErrors.MAX_COUNT_OF_BOWLS_REACHED -> {
                showInCurrentActivity(BowlLimitDialog.newInstance(Bundle()))
            }
            FishbowlBackendErrors.NOT_ENOUGH_SCORES -> {
                showLoveScoreDialog()
            }
            FishbowlBackendErrors.UNVERIFIED_USER_STARTED_IDENTIFIED_DM -> {
                showErrorDialog(
                    R.string.unverified_user_dm_error_title,
                    R.string.unverified_user_dm_error_body
                )
            }
            FishbowlBackendErrors.MAX_THREADS_NUMBER_REACHED -> {
                showErrorDialog(
                    R.string.dm_limit_reached,
                    R.string.dm_limit_reached_message
                )
            }
            FishbowlBackendErrors.LEGACY_USER_TOU -> {
                TermsOfUseDialog.show(Navigator.getInstance().context as AppCompatActivity, true)
            }
            FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR -> {
                VpnErrorDialogHelper.showVpnErrorDialog()
            }
            FishbowlBackendErrors.TOO_MANY_REPORTS -> {
                showErrorDialog(R.string.report_temporarily_paused, R.string.you_ve_sent_a_significant_amount_reports_in_a_short_amount_of_time)
            }
            else -> {
                // Reached for backend errors not listed above and when no backend body could be
                // read; nothing is shown when showDefaultErrorDialog is false.
                if (showDefaultErrorDialog) {
                    // Debouncer disposes the pending call each time, so errors that arrive within
                    // the 1000 ms default collapse into one dialog. Three failures 300 ms apart
                    // show only the third one's dialog, about 1000 ms after it.
                    Debouncer.schedule(onComplete = {
                        val title = backendErrorBody?.backendError?.title ?: "Error"
                        val description = backendErrorBody?.backendError?.popupMessage
                        ErrorDialog.createFromStrings(title, description)?.showWithOkButton {
                            if (backendErrorBody?.backendError == FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR) {
                                Navigator.getInstance().openUrlIntent(android.provider.Settings.ACTION_WIFI_SETTINGS)
                            } else {
                                retryAction?.invoke()
                            }
                        }
                    })
                }
            }
        }

        // A null body, or a body without a backend error, gives UNKNOWN, which onError then keeps
        // out of Timber.e.
        return backendErrorBody?.backendError ?: FishbowlBackendErrors.UNKNOWN
    }

    /**
     * Takes string resource ids and shows a dialog with a single OK button that has no action.
     */
    private fun showErrorDialog(title: Int, message: Int) {
        DialogBuilders.createBuilder(title, message, R.string.OK, null).contentGravity(GravityEnum.START).build().show()
    }

    private fun showLoveScoreDialog() {
        // Reads the saved thread configuration; its minLoveScore is formatted into the dialog
        // title.
        val threadConfig =
            Prefs.getObject("thread_configurations", ThreadConfiguration::class.java)
        val minLoveScore = threadConfig.minLoveScore
        // Uses an empty title when Navigator has no context.
        val errorDialogTitle =
            Navigator.getInstance().context?.getString(R.string.earn_score_in_order_to_start_dm, minLoveScore) ?: ""
        DialogBuilders.createBuilder(
            null,
            null,
            R.string.learn_more,
            R.string.OK,
            { _, _ ->
                val loveScoreArticle = "https://www.socialapp.example/love-score"
                // The button callback opens the love-score article through Navigator.
                Navigator.getInstance().openWebLink(loveScoreArticle)
            }
        ).title(errorDialogTitle).contentGravity(GravityEnum.CENTER).build().show()
    }
}
