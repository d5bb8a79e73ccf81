/*
 * Shows a full-screen dialog that lists bowls, where a row can be left by tapping it or by swiping
 * to reveal a red leave button. ManageBowlsPresenter is created in initialize and receives leave
 * and dismiss events. It calls back through showBowls, which builds a single-type adapter,
 * attaches it to the dialog's RecyclerView and then installs the swipe handler. Both leave paths
 * tell the presenter first and then remove the row from the adapter locally. The layout is
 * inflated in onCreateView, while window size, title texts and the removeSuggestions2 request are
 * applied in onActivityCreated.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.base2.BaseFragment
import app.base2.ObservableSubscriber
import app.bowl.ui.BowlLimitViewHolder
import app.databinding.BowlLimitItemBinding
import app.presenter.ManageBowlsPresenter
import app.recycler.ViewHolderRegistry
import app.support.SwipeCallback
import app.ui.holders.ItemCallback
import app.util.getColorWithContext
import app.view.ManageBowlsView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

class BowlLimitDialog : BaseFragment(), ManageBowlsView {
    /**
     * Null until initialize runs; every use is null-safe, so presenter calls made earlier are
     * skipped.
     */
    private var presenter: ManageBowlsPresenter? = null
    private var adapter: SingleTypeAdapter<BackendBowl>? = null
    /**
     * Holds the handler built in setupRecyclerView; a new one replaces it each time showBowls
     * runs.
     */
    private var leaveSwipe: SwipeCallback? = null

    companion object {
        /**
         * The arguments may carry the boolean read in onActivityCreated that switches the title
         * and subtitle to the manage wording.
         */
        fun newInstance(args: Bundle): BowlLimitDialog {
            val fragment = BowlLimitDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createController(): ObservableSubscriber? {
        // Hands the presenter to the base class as its controller; this is null if asked before
        // initialize.
        return presenter
    }

    private inner class BowlClickListener : ItemCallback<BackendBowl> {
        /**
         * Tap path: the presenter gets the tapped item first, then the row at that position is
         * removed from the adapter.
         */
        override fun onItemAt(item: BackendBowl, position: Int) {
            presenter?.onLeaveClicked(item, position)
            notifyAdapterItemChanged(position)
        }
    }

    /**
     * Removes the item at position from the adapter rather than only refreshing it; with no
     * adapter yet, nothing happens.
     */
    fun notifyAdapterItemChanged(position: Int) {
        adapter?.removeItem(position)
    }

    override fun initialize() {
        presenter = ManageBowlsPresenter(this)
    }

    /**
     * Both text setters look the view up in the dialog window, so they do nothing when the dialog
     * or the view is absent.
     */
    fun setSubtitle(@StringRes titleStringId: Int) {
        dialog?.apply {
            findViewById<TextView>(ViewIds.subtitle_tv)?.setText(titleStringId)
        }
    }

    fun setTitle(@StringRes titleStringId: Int) {
        dialog?.apply {
            findViewById<TextView>(ViewIds.title_tv)?.setText(titleStringId)
        }
    }

    private fun setupRecyclerView() {
        // Finds the list through the fragment's view, not the dialog, and binds a fresh swipe
        // handler to it; showBowls calls this after attaching the adapter.
        view?.findViewById<RecyclerView>(ViewIds.bowls_rv)?.let { recyclerView ->
            leaveSwipe = LeaveSwipeActions(context, recyclerView)
        }
    }

    override fun bindListeners() {
        // The presenter is notified before back navigation runs.
        dialog?.findViewById<TextView>(ViewIds.close_tv)?.setOnClickListener {
            presenter?.onDismiss()
            onBackPressed()
        }
    }

    inner class LeaveSwipeActions(context: Context?, view: RecyclerView?) : SwipeCallback(context, view) {

        override fun populateButtons(viewHolder: RecyclerView.ViewHolder?, buttons: MutableList<SwipeCallback.SwipeButton>?) {
            // Adds one red button labelled with the leave string. Its handler reads the item
            // before removing it, because after notifyAdapterItemChanged the same position points
            // at the next row or at none.
            buttons?.add(SwipeCallback.SwipeButton(this@BowlLimitDialog.context?.getString(R.string.leave), 0, R.color.red.getColorWithContext(requireContext())) { position ->
                adapter?.getItem(position)?.let {
                    presenter?.onLeaveClicked(it, position)
                }
                notifyAdapterItemChanged(position)
            })
        }
    }

    override fun showBowls(backendBowls: ArrayList<BackendBowl>) {
        // Each call builds a fresh registry and adapter from the given list, replacing any earlier
        // adapter and its items.
        val registry = ViewHolderRegistry()
        registry.registerFactory(R.layout.view_holder_bowl_limit) { parent: ViewGroup ->
            val itemBinding = BowlLimitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BowlLimitViewHolder(itemBinding, BowlClickListener())
        }
        adapter = SingleTypeAdapter<BackendBowl>(registry).apply {
            addItems(backendBowls)
        }
        dialog?.findViewById<RecyclerView>(ViewIds.bowls_rv)?.apply {
            // If the dialog has no context, the layout manager is set to null.
            layoutManager = dialog?.context?.let { WrappedLinearLayoutManager(it, true) }
        }
        dialog?.findViewById<RecyclerView>(ViewIds.bowls_rv)?.adapter = adapter
        setupRecyclerView()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // requestFeature must run before the window has content, so the title bar is dropped here,
        // ahead of inflation; the transparent background lets the layout's own shape show.
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return inflater.inflate(R.layout.dialog_bowl_limit, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            // Stretches the dialog window to fill the screen in both directions.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Missing arguments or a missing key read as false, which leaves the title and subtitle
        // from the layout.
        val isManage = arguments?.getBoolean("com.vallevia.fishbowl.ui.dialogs.is_manage") ?: false
        if (isManage) {
            setTitle(R.string.manage_bowls)
            setSubtitle(R.string.manage_bowl_sub_title)
        }
        // The presenter is called in both modes, with the flag passed through unchanged.
        presenter?.removeSuggestions2(isManage)

    }

}
