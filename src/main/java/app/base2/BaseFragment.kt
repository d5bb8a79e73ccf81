package app.base2

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.dialogs.ProgressBarDialog
import app.util.showInActivity
import com.vallevia.fishbowl.R
import java.lang.ref.WeakReference

abstract class BaseFragment @JvmOverloads constructor(theme: Int = R.style.DialogTheme) :
    DialogFragment(), BaseView {

    private var progressDialog: ProgressBarDialog? = null
    private val dialogTheme = theme

    protected open fun initialize() {}
    protected open fun createController(): ObservableSubscriber? {
        return null
    }

    override fun onBackPressed() {
        dismiss()
    }

    override fun getSafeContext(): Context? {
        val context = WeakReference(context)
        return context.get()
    }

    override fun setProgressVisible(progressVisible: Boolean) {
        if (!isAdded) return // To make sure the activity is alive to make UI changes

        if (progressDialog == null) {
            // Create a new dialog that can't be cancelled
            progressDialog =
                ProgressBarDialog().also { it.setCancelable(false) }
        }

        // To avoid creating multiple dialogs we're trying to handle the current state of the
        // fragment
        val state = progressDialog
        // The dialog is shown only if it is not already added; a hide request dismisses it and
        // drops the reference so the next show creates a fresh one.
        if (progressVisible && state != null && !state.isAdded) {
            state.let {
                // Showing needs an AppCompatActivity host; with any other host the show request is
                // silently ignored.
                val activity = context as? AppCompatActivity
                if (activity != null) {
                    it.showInActivity(activity)
                }
            }
        } else if (!progressVisible) {
            progressDialog?.takeIf { it.isAdded }?.dismiss()
            progressDialog = null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are bound only after the activity exists, so views they touch are in place.
        bindListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, dialogTheme)
        initialize()
        // createController is called again in onDestroy, so a subclass that returns a new instance
        // each time clears a different object than it initialised.
        createController()?.init()
    }

    open fun clearViews() {}

    override fun onDestroyView() {
        clearViews()
        super.onDestroyView()
    }

    override fun onDestroy() {
        createController()?.dispose()
        super.onDestroy()

    }
}
