/*
 * Hosts a three-tab screen in which each tab swaps a fresh EventsListFragment for the chosen
 * ConvoEvents value into a container and reports that list view to the presenter. Tab clicks,
 * wired in onViewReady, all go through updateSelectedEvents, which updates tab highlighting,
 * stores the choice and shows the list. Child views are found through findChildView, which caches
 * them by id until clearViews empties the cache. onViewCreated first resets the selection to
 * ACTIVE so that its initial switch to MINE_HISTORICAL is not skipped as a repeat.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.LiveEventsFragmentBinding
import app.explore.ConvoEventsPresenter
import com.vallevia.fishbowl.R.id as ViewIds
import app.support.FragmentTransactionBuilder
import app.ui.base.AnalyticsFragment
import app.ui.callback.EmptyViewMarker
import app.util.setOnClick
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.getListAnalyticsName
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class ConvoEventsFragment: AnalyticsFragment<ConvoEventsPresenter, LiveEventsFragmentBinding>(), EmptyViewMarker {

    /**
     * Holds view references keyed by resource id; they stay here until clearViews runs.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var selectedEvents = ConvoEvents.ACTIVE
    private fun updateSelectedEvents(selected: ConvoEvents) {
        // A tap on the tab that is already selected does nothing, so the list is not replaced and
        // no list view is tracked again.
        if (selectedEvents == selected) return;
        (findChildView(ViewIds.f_le_past_event_tab_tv) as TextView).isActivated = selected == ConvoEvents.MINE_HISTORICAL
        (findChildView(ViewIds.f_le_upcoming_event_tab_tv) as TextView).isActivated = selected == ConvoEvents.MINE_PARTICIPANT
        (findChildView(ViewIds.f_le_my_event_tab_tv) as TextView).isActivated = selected == ConvoEvents.MINE_MODERATOR
        selectedEvents = selected
        showEventsFragment(selected)
    }
    private fun showEventsFragment(mine: ConvoEvents) {
        val rootView = findChildView(ViewIds.f_le_container_fl) as FrameLayout?
        FragmentTransactionBuilder(rootView?.id).useHide()
            .setFragmentManager(childFragmentManager)
            .setFragment(EventsListFragment.newInstance(mine))
            .replace()
        // Tracking runs on every real tab change, after the replace has been requested.
        viewModel?.trackListView(mine)
    }
    override fun clearViews() {
        viewCache.clear()
    }

    override fun createTracker(): AnalyticsEvent? {
        // The tracker reflects whatever selection is current when it is created, which is ACTIVE
        // until onViewCreated switches it.
        return selectedEvents.getListAnalyticsName()
    }

    override fun onTrackerReady() {

    }

    /**
     * Looks in the cache first, then in the fragment's view; returns null without caching when
     * there is no view yet or the id is not found.
     */
    fun findChildView(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LiveEventsFragmentBinding {
        return LiveEventsFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ConvoEventsPresenter {
        return ConvoEventsPresenter(this)
    }

    /**
     * The non-null casts throw if any tab view cannot be found, so these ids must exist in the
     * inflated layout.
     */
    override fun onViewReady() {
        (findChildView(ViewIds.f_le_past_event_tab_tv) as TextView).setOnClick {
            updateSelectedEvents(ConvoEvents.MINE_HISTORICAL)
        }
        (findChildView(ViewIds.f_le_upcoming_event_tab_tv) as TextView).setOnClick {
            updateSelectedEvents(ConvoEvents.MINE_PARTICIPANT)
        }
        (findChildView(ViewIds.f_le_my_event_tab_tv) as TextView).setOnClick {
            updateSelectedEvents(ConvoEvents.MINE_MODERATOR)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this reset, a selection left at MINE_HISTORICAL from an earlier view would make
        // the next call return early and leave the container empty.
        selectedEvents = ConvoEvents.ACTIVE
        updateSelectedEvents(ConvoEvents.MINE_HISTORICAL)
        analytics?.onItemSelected(0)
        analytics?.onItemRemoved(8)
    }
}
