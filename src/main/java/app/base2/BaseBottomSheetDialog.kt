package app.base2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.dialogs.ProgressBarDialog
import app.util.showInActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

abstract class BaseBottomSheetDialog<B : ViewBinding> : BottomSheetDialogFragment(), BaseView,
    DialogInterface.OnShowListener {

    protected var binding: B? = null
        @JvmName("bindingOrNull") get
    private var destroyCallback: (() -> Unit)? = null
    private var progressDialog: ProgressBarDialog? = null

    protected open fun initialize() {
        // Something you must declare before the current view is established.
        // Actually, you may only prepare something you will use later when the view is created.
    }

    override fun onBackPressed() {
        if (isAdded) {
            dismiss()
        }
    }

    /**
     * You must call the super method if you override it
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // initialize and the controller run after the superclass setup, before any view exists.
        super.onCreate(savedInstanceState)

        initialize()
        createController()?.init()
    }

    protected open fun createController(): ObservableSubscriber? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container, savedInstanceState)
        // The show listener is set while the view is created, so configureSheet runs each time the
        // dialog is shown.
        dialog?.setOnShowListener(this)
        // Without a binding the default fragment view is used, which may be null.
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindListeners()
    }

    override fun onDestroy() {
        // As in onCreate, createController is called again here, so the same-instance caveat
        // applies.
        createController()?.dispose()
        super.onDestroy()
    }

    /** Drops the views a subclass keeps, when its view is destroyed. */
    open fun clearViews() {}

    override fun onDestroyView() {
        clearViews()
        // The callback runs before the view is torn down, so it can still reach the binding.
        destroyCallback?.let {
            it()
        }
        super.onDestroyView()
        // The binding is released so the fragment does not hold views past onDestroyView;
        // getBinding returns null from here on.
        binding = null
    }

    open fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): B? {
        return null
    }

    protected fun getBinding(): B? {
        return binding
    }

    fun setDestroyCallback(callback: (() -> Unit)?) {
        destroyCallback = callback
    }

    fun getDestroyCallback(): (() -> Unit)? {
        return destroyCallback
    }

    override fun onShow(dialog: DialogInterface?) {
        // The cast assumes the dialog is a BottomSheetDialog, which is the dialog type of a
        // BottomSheetDialogFragment.
        configureSheet(dialog as BottomSheetDialog)
    }

    /**
     * If you override it you do <strong>not</strong> need to call the super method.
     */
    protected open fun configureSheet(dialog: BottomSheetDialog?) {}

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
        // Same show-or-dismiss rule as the fragment base: a hide request dismisses and forgets the
        // progress dialog.
        if (progressVisible && state != null && !state.isAdded) {
            state.let {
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
}
