/*
 * Shows the user's notifications in a RecyclerView and asks NotificationsPresenter to fetch them
 * once the view exists. The presenter pushes data and state back through the NotificationsView
 * overrides. The first setNotifications call builds the adapter and wires the list's layout
 * manager and vertical over-scroll. A ScrollManager links a ComposeView scroll button to the same
 * list. Views are looked up through findCachedView, which memoizes findViewById results in
 * viewCache until clearViews empties it.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotificationsAdapter
import app.explore.NotificationsPresenter
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import app.ui.callback.NotificationsView
import app.util.ViewUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.Notification
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.util.ScrollManager
import com.vallevia.fishbowl.views.notifications.NotificationsEmptyView
import androidx.viewbinding.ViewBinding

class NotificationsFragment : BaseCachedFragment<NotificationsPresenter, ViewBinding>(),
                              NotificationsView {
    private var adapter: NotificationsAdapter? = null
    private val scrollManager = ScrollManager()

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.fetchNotifications()
        // These casts are non-nullable, so a missing id throws here instead of yielding null.
        val scrollButton = findCachedView(id = ViewIds.SCROLL_BUTTON) as ComposeView
        val recyclerView = findCachedView(id = ViewIds.NOTIFICATIONS_RV) as RecyclerView
        scrollManager.setupScrolling(scrollButton, recyclerView)
    }

    override fun onViewReady() {

    }

    override fun setupViews() {
        viewModel?.refreshOnboardingPrompt()

    }

    override fun createViewModel(): NotificationsPresenter {
        return NotificationsPresenter(this)
    }

    fun setupAdapter() {
        // The presenter's click callback is set before the adapter is attached to the list.
        adapter = NotificationsAdapter().also {
            it.setOnNotificationClickListener(viewModel?.notificationClickCallback)
        }
        (findCachedView(id = ViewIds.NOTIFICATIONS_RV) as RecyclerView?)?.run {
            layoutManager = WrappedLinearLayoutManager(context)
            // The qualifier is needed because inside run the bare name adapter would resolve to
            // the RecyclerView's own property.
            adapter = this@NotificationsFragment.adapter
            OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        }
    }

    override fun showNotificationsEmpty() {
        adapter?.run {
            // Rebinds every current row in positions 0 until notifications.size. With an empty
            // list the range has no items.
            notifyItemRangeChanged(0, notifications.size)
        }
    }

    /**
     * A cache hit returns the stored view. A miss searches the fragment's root view and stores
     * only non-null results, so a missing id is searched again on each call. Returns null before
     * the view exists.
     */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    override fun clearViews() {
        viewCache.clear()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun setBadgeCount(count: Int) {
        // The count value is used as the adapter position of the row to rebind.
        adapter?.notifyItemChanged(count)
    }

    override fun setNotifications(notifications: ArrayList<Notification>) {
        // The adapter is built on the first data delivery, so earlier callbacks that use adapter?.
        // do nothing.
        if (adapter == null) setupAdapter()
        adapter?.updateNotifications(notifications)
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The list and the empty view are always set to opposite visibility: while refreshing, the
        // list is hidden and the empty view shown.
        ViewUtils.setVisible(findCachedView(id = ViewIds.NOTIFICATIONS_RV) as RecyclerView, visible = !refreshing)
        ViewUtils.setVisible(findCachedView(id = ViewIds.NOTIFICATIONS_EMPTY_VIEW) as NotificationsEmptyView, visible = refreshing)
    }

    override fun clearNotifications() {
        (findCachedView(id = R.id.NOTIFICATIONS_RV) as RecyclerView?)?.layoutManager?.scrollToPosition(0)
    }
}
