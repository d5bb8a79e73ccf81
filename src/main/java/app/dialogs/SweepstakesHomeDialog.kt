/*
 * Shows a full-screen sweepstakes popup with a transparent window background and tracks it in the
 * companion's instance field. showIfNotShown shows it when no instance is stored or the stored one
 * isn't added. onDismiss clears the field, records in Prefs that the popup was shown and that the
 * tooltip should appear, and posts a closed event on the bus. Play opens the invite screen and
 * closes the popup. Close and skip only close it, and card taps are absorbed.
 */
package app.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import app.base2.BaseFragment as BaseDialogFragment
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.prefs.Prefs
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

class SweepstakesHomeDialog : BaseDialogFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViews() {
        viewCache.clear()
    }

    companion object {
        /**
         * createAndShow sets this and onDismiss clears it.
         */
        var instance: SweepstakesHomeDialog? = null

        fun showIfNotShown() {
            if (instance == null) {
                createAndShow()
                return
            }
            val currentInstance = instance
            // The stored object isn't replaced here; createAndShow reuses a non-null instance and
            // shows it again.
            if (currentInstance != null && !currentInstance.isAdded) {
                createAndShow()
            }
        }

        private fun createAndShow() {
            // The null check is repeated under the companion's lock so two racing callers don't
            // create two objects.
            synchronized(this) {
                if (instance == null) {
                    instance = SweepstakesHomeDialog()
                }
                instance?.showInCurrentActivity()
            }
        }
    }

    private fun <T : View> findViewByIdCached(id: Int): T? {
        // With as?, a cached view of another type yields null instead of throwing.
        viewCache[id]?.let { return it as? T }
        return view?.findViewById<T>(id)?.also { viewCache[id] = it }
    }

    override fun bindListeners() {
        findViewByIdCached<AppCompatButton>(ViewIds.ha)?.setOnClickListener(::onPlayClicked)
        findViewByIdCached<ImageView>(ViewIds.ga)?.setOnClickListener(::onCloseClicked)
        findViewByIdCached<FrameLayout>(ViewIds.ja)?.setOnClickListener(::onSkipClicked)
        findViewByIdCached<CardView>(ViewIds.ia)?.setOnClickListener(::onCardClicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops the title bar and clears the window background so only the inflated layout is
        // visible.
        dialog?.window?.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return inflater.inflate(R.layout.dialog_sweepstakes_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            // Stretches the dialog window to fill the screen, which the layout alone doesn't do.
            it.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            it.setCancelable(true)
        }
    }

    private fun onPlayClicked(view: View) {
        Navigator.getInstance().openInviteScreen()
        onBackPressed()
    }

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    private fun onSkipClicked(view: View) {
        onBackPressed()
    }

    private fun onCardClicked(view: View) {
        // Does nothing; the card only absorbs the click.
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared first so the next showIfNotShown builds a fresh dialog.
        instance = null
        Prefs.putBoolean("sweepstakes_home_popup_shown", true)
        Prefs.putBoolean("show_sweepstakes_tooltip", true)
        // Listeners learn of the close only after both preference flags are stored.
        EventBus.instance.post(BusEvent(EventType.SWEEPSTAKES_HOME_POPUP_CLOSED))
        super.onDismiss(dialog)
    }
}
