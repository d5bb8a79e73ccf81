/*
 * Abstract fragment base that ties a presenter to the fragment lifecycle and implements
 * FragmentHost. onCreate builds the presenter, onCreateView stores the binding, and onViewCreated
 * prepares the presenter around the subclass's onViewReady. onPause and onResume forward to the
 * presenter, and onDestroyView releases the presenter and the binding. Launched intents return
 * through onResultReceived, and showLoading tracks at most one progress dialog.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.dialogs.ProgressBarDialog
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.util.showInFragment
import java.lang.ref.WeakReference

abstract class BaseFragment<T: BasePresenter, B: ViewBinding> : Fragment(), FragmentHost {

    protected var binding: B? = null
        private set

    protected var viewModel: T? = null
        set(value) {
            field = value
        }

    @JvmField
    var views = mutableMapOf<Int, View?>()

    protected var args: PostItemPresenter? = null
        set(value) {
            field = value
        }


    private var loadingDialog: ProgressBarDialog? = null

    /**
     * This is a field initializer because the Activity Result API requires registration before the
     * fragment is created. Every result goes to onResultReceived.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onResultReceived(it)
    }

    open fun onResultReceived(result: ActivityResult) {

    }

    /**
     * The default returns null, so binding stays null and onCreateView falls back to Fragment's
     * own view creation.
     */
    open fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) : B? {
        return null
    }

    override fun launchIntent(intent: Intent) {
        resultLauncher.launch(intent)
    }

    override fun isScreenAdded(): Boolean {
        return isAdded
    }

    override fun getHostActivity(): FragmentActivity? {
        return WeakReference(activity).get()
    }

    open fun clearViews() {
        views.clear()
    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * This overrides both FragmentHost and Fragment.getContext, so context, including the one
     * showToast uses, is the host activity, or null once detached.
     */
    override fun getContext(): Context? {
        return activity ?: null
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun launchForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun showToast(messageId: Int) {
        Toast.makeText(context, getString(messageId), Toast.LENGTH_LONG).show()
    }

    abstract fun createViewModel(): T
    abstract fun onViewReady()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created before any view exists, so onViewCreated and the later
        // lifecycle hooks can use it.
        viewModel = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container, savedInstanceState)
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions are set up before the subclass wires its views in onViewReady, and start2
        // runs only after both.
        viewModel?.initDisposables()
        onViewReady()
        viewModel?.start2()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.pause()
    }

    override fun onDestroyView() {
        // Views and the presenter are released before super, and binding is nulled last, so
        // teardown code can still reach it.
        clearViews()
        viewModel?.destroy()
        super.onDestroyView()
        binding = null
    }

    /**
     * A call with show true while a dialog exists keeps it open rather than dismissing it.
     */
    override fun showLoading(show: Boolean) {
        // A call with show false, or while not added, dismisses the current one.
        if (!isAdded || isDetached || !show) {
            loadingDialog?.dismiss()
            loadingDialog = null
        } else if (loadingDialog == null) {
            // Non-cancelable, so the user can't close it with back or an outside touch.
            loadingDialog = ProgressBarDialog().also {
                it.isCancelable = false
            }
            if (loadingDialog?.isAdded == false &&
                loadingDialog?.isVisible == false
            ) {
                loadingDialog?.also {
                    // The dialog is shown against the host activity through showInFragment, and
                    // the field keeps it so a later false call can dismiss it.
                    showInFragment(it, getHostActivity())
                }
            }
        }
    }

    /**
     * The presenter resumes in onResume and pauses in onPause, so the two calls form a
     * matching lifecycle pair.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.resume()

    }
}
