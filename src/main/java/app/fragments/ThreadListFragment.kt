/*
 * Base class for fragments that list UserThreadModel rows and show buttons when a row is swiped.
 * initAdapter must run first. It builds the nested Adapter, a SwipeCallback that asks the
 * subclass's bindItems for each row's buttons. setViewHolders then passes that callback the
 * view-holder classes to exclude.
 */
package app.fragments

import android.Manifest
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.SingleTypeAdapter
import app.explore.ThreadListPresenter
import app.support.AndroidUtils as KeyboardUtils
import app.support.SwipeCallback
import app.support.SwipeCallback.SwipeButton
import app.ui.base.BaseFragment
import com.vallevia.fishbowl.model.UserThreadModel

abstract class ThreadListFragment<T : ThreadListPresenter<*>, U : ViewBinding> : BaseFragment<T, U>() {
    protected var threads: SingleTypeAdapter<UserThreadModel>? = null
    /**
     * This value is read once, when the fragment is constructed, so it stays the same if the
     * permission is granted later.
     */
    protected var contactsGranted = KeyboardUtils.hasPermission(Manifest.permission.READ_CONTACTS)
    private var adapter: SwipeCallback? = null
    abstract fun bindItems(holder: RecyclerView.ViewHolder?, buttons: MutableList<SwipeButton>?)

    /**
     * Before initAdapter runs, the callback is null and this call does nothing.
     */
    protected fun setViewHolders(viewHolders: ArrayList<Class<*>>) {
        adapter?.setExcludedViewClasses(viewHolders)
    }

    protected fun initAdapter(recyclerView: RecyclerView) {
        adapter = Adapter(recyclerView, this, requireContext())
    }

    // Swipe callback that lets the fragment supply the buttons for each row.
    class Adapter(
        view: RecyclerView,
        private val fragment: ThreadListFragment<*, *>,
        context: Context
    ) : SwipeCallback(context, view) {
        override fun populateButtons(holder: RecyclerView.ViewHolder, buttons: MutableList<SwipeButton>) {
            fragment.bindItems(holder, buttons)
        }
    }
}
