/*
 * Shows a single full-screen connection error screen and hides it again as the connection state
 * changes. Callers go through Launcher.updateVisibility, which shows the screen at once when retry
 * is enabled, or after a three-second delay otherwise, so short drops never show it. The companion
 * keeps the one visible instance in current and the pending timer in presenterDisposable. Hiding
 * cancels a pending timer first; only when none is pending does it close the shown instance.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import app.base2.BaseFragment
import app.presenter.ChatInfoPresenter
import app.tracking.events.ScreenEvent
import app.util.setClickListenerWithDelay as onClickUser
import app.util.setVisible
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class ConnectionTimeoutDialog : BaseFragment() {

    companion object Launcher {
        @Volatile
        var current: ConnectionTimeoutDialog? = null
        private var presenterDisposable: Disposable? = null

        private fun dispose() {
            presenterDisposable?.dispose()
            presenterDisposable = null
        }

        /**
         * Locked on the companion so a delayed show and a direct show cannot both create an
         * instance; the null check makes a second call a no-op.
         */
        private fun createAndShow(retryEnabled: Boolean?) {
            synchronized(this) {
                if (current != null) return

                current = ConnectionTimeoutDialog().apply {
                    this.retryEnabled = retryEnabled ?: false
                }

                current?.showInCurrentActivity()

                ScreenEvent.forScreen(AnalyticsEvent.LOAD_ERROR).track()
            }
        }

        private fun subscribeTimeout(retryEnabled: Boolean?) {
            // At most one delayed show is pending; dispose clears the field so a later call can
            // schedule another.
            if (presenterDisposable != null) return

            presenterDisposable = Single.just(retryEnabled)
                .delay(3, TimeUnit.SECONDS)
                .subscribe({ createAndShow(it) }, { })
        }

        fun updateVisibility(mustBeVisible: Boolean, retryEnabled: Boolean?) {
            if (mustBeVisible && current == null) {
                if (retryEnabled == true)
                    createAndShow(retryEnabled)
                else
                    subscribeTimeout(retryEnabled)
            } else if (!mustBeVisible && presenterDisposable?.isDisposed == false) {
                dispose()
            } else if (!mustBeVisible && current != null && retryEnabled == current?.retryEnabled) {
                dispose()
                current?.let {
                    // A fragment not yet attached has no dialog to close, so only current is
                    // cleared.
                    if (it.isAdded) {
                        it.onBackPressed()
                    }
                }
                current = null
            }
        }
    }

    private var presenter: ChatInfoPresenter? = null
    var retryEnabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Window features have to be requested before content is set, hence before inflating; the
        // transparent background lets the layout draw its own frame.
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return inflater.inflate(R.layout.dialog_connection_timeout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back and outside taps cannot close it; only updateVisibility or the retry button can.
        dialog?.setCancelable(false)
    }

    override fun initialize() {
        presenter = ChatInfoPresenter()
    }

    override fun bindListeners() {
        // The try-again button is shown only for instances created with retry enabled.
        requireView().findViewById<AppCompatButton>(R.id.ctd_try_again_btn).setVisible(retryEnabled)
        requireView().findViewById<AppCompatButton>(R.id.ctd_try_again_btn).onClickUser {
            presenter?.dismiss()
        }
    }
}
