/*
 * Drives the unverified-company dialog. Between init and clear2 it listens on the event bus for
 * close events and dismisses the dialog when one arrives. Dismissing by hand also stores false
 * under the show_unverified_company_dialog preference. The change-company action opens the email
 * flow with a flag to close the verify sheet.
 */
package app.presenter

import android.os.Bundle
import app.base2.ObservableSubscriber
import app.events.EventBus
import app.events.EventType
import app.views.DialogShowListener
import app.navigation.Navigator
import app.prefs.Prefs
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import io.reactivex.disposables.Disposable

class VerifyCompanyPresenter(val view: DialogShowListener) : ObservableSubscriber() {

    /**
     * This holds the event-bus subscription so that clear2 can dispose it. It stays null until
     * init runs.
     */
    private var subscription: Disposable? = null

    private fun observeCloseEvents() {
        // Only CLOSE_UNVERIFIED_COMPANY_DIALOG events pass the filter, and each one dismisses the
        // view's dialog.
        EventBus.getInstance().events()
            .filter { it.type == EventType.CLOSE_UNVERIFIED_COMPANY_DIALOG}
            .subscribe {
                view.dismissDialog()
            }.let {
                this.subscription = it
            }

    }

    override fun init() {
        super.init()
        observeCloseEvents()
    }

    override fun clear2() {
        super.clear2()
        // If init never ran, the safe call does nothing.
        this.subscription?.dispose()
    }

    fun dismissUnverifiedDialog() {
        // The preference is written before the dismissal, so it is stored even if dismissing the
        // dialog fails.
        Prefs.putBoolean("show_unverified_company_dialog", false)
        view.dismissDialog()
    }

    fun openChangeCompanyViaEmail() {
        val args = Bundle()
        args.putSerializable(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.flow", 3
        )
        args.putBoolean("com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_close_verify_sheet_dialog", true)
        Navigator.getInstance().startActivity6(ChangeCompanyViaEmailActivity::class.java, args)
    }
}
