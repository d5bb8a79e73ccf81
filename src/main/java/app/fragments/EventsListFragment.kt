/*
 * Shows a paged list of event models for one ConvoEvents category, read from the fragment
 * arguments and defaulting to MINE_HISTORICAL when absent or of the wrong type. onViewCreated sets
 * that category on ConvoRoomsListPresenter, builds the adapter and then requests the first page.
 * The presenter's paginator serves as both the adapter's change listener and the RecyclerView's
 * scroll listener. Results come back through the SelroVioListView callbacks, which fill the
 * adapter, show the category-specific empty view or replace single rows. newInstance and
 * onViewCreated must use the same argument key.
 */
package app.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.SingleTypeAdapter
import app.bowl.ui.SelroVioViewHolder
import app.databinding.EventsEmptyBinding
import app.databinding.FragmentEventsBinding
import app.databinding.RoomsEventBinding
import app.explore.ConvoRoomsListPresenter
import app.recycler.ViewHolderRegistry
import app.ui.base.BaseFragment
import app.ui.callback.SelroVioListView
import app.util.setClickListenerWithDelay as setThrottledClickListener
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.ui.util.ScrollManager

internal class EventsListFragment : BaseFragment<ConvoRoomsListPresenter, FragmentEventsBinding>(), SelroVioListView {

    /**
     * Assigned only in setupAdapter, so a callback such as setConvoRooms or showSelroVio arriving
     * before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var eventsAdapter: SingleTypeAdapter<SelroVioModel>

    /**
     * Binding of the inflated empty view, kept so later loading calls reuse it; null until the
     * first setConvoLoading call.
     */
    private var emptyBinding: EventsEmptyBinding? = null

    private fun setupAdapter() {
        val registry = ViewHolderRegistry().also {
            it.registerWithClass(R.layout.view_holder_rooms_event, SelroVioModel::class.java) {
                SelroVioViewHolder(RoomsEventBinding.inflate(LayoutInflater.from(it.context), it, false), viewModel?.itemListener)
            }
        }
        // If the presenter is null here, the adapter gets no change listener and the list gets no
        // paging scroll listener.
        eventsAdapter = SingleTypeAdapter<SelroVioModel>(registry).also {
            it.changeListener = viewModel?.paginator
        }
        binding?.eventsRecyclerView?.let {
            it.adapter = eventsAdapter
            viewModel?.paginator?.let { listener -> it.addOnScrollListener(listener) }
            it.setHasFixedSize(true)
            // Keeps up to 1000 off-screen rows bound instead of recycling them.
            it.setItemViewCacheSize(1000)
        }
    }

    /**
     * Appends rather than replaces, so each delivered page extends the list.
     */
    override fun setConvoRooms(events: ArrayList<SelroVioModel>) {
        eventsAdapter.addItems(events)
    }

    override fun setConvoLoading(isLoading: Boolean) {
        binding?.let {
            // The list is hidden while loading and shown otherwise; the empty view below is
            // inflated and labelled on every call, whatever isLoading is.
            it.eventsRecyclerView.setVisible(!isLoading)
            // A ViewStub inflates only once; a second call to inflate throws, so the binding from
            // the first inflation of this view is reused.
            val stub = emptyBinding?.takeIf { _ -> it.emptyViewStub.parent == null }
                ?: EventsEmptyBinding.bind(it.emptyViewStub.inflate()).also { b -> emptyBinding = b }
            // The label depends on the category: MINE_HISTORICAL gives the past-events text,
            // MINE_PARTICIPANT the sign-up text, and any other value, including a null presenter,
            // the create-an-event text.
            stub.emptyLabelText.setText(
                when (viewModel?.events) {
                    ConvoEvents.MINE_HISTORICAL -> R.string.no_past_events
                    ConvoEvents.MINE_PARTICIPANT -> R.string.no_upcoming_events_come_back_after_signing_to_some_events
                    else -> R.string.no_upcoming_events_come_back_after_creating_an_event
                }
            )
            // Each call replaces the throttled listener, so only one handler is active at a time.
            stub.exploreEventsButton.setThrottledClickListener {
                viewModel?.openRoomsListScreen()
            }
        }
    }

    override fun showSelroVio(item: SelroVioModel) {
        // Matches by _id, not by equality, so a newer copy of an event replaces its row; an id not
        // in the list gives -1 and the update is dropped.
        val position: Int = eventsAdapter.items.indexOfFirst { it._id == item._id }
        if (position >= 0) {
            updateSelroVio(item, position)
        }
    }

    override fun updateSelroVio(item: SelroVioModel, position: Int) {
        eventsAdapter.update(item, position)
    }

    override fun createViewModel(): ConvoRoomsListPresenter {
        return ConvoRoomsListPresenter(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentEventsBinding {
        return FragmentEventsBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 33 and above the typed getSerializable is used; older versions cast instead. A
        // missing bundle or a non-ConvoEvents value falls back to MINE_HISTORICAL.
        viewModel?.events = (
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getSerializable(
                        "com.vallevia.fishbowl.ui.fragments.extra_list",
                        ConvoEvents::class.java
                    )
                } else {
                    args.getSerializable("com.vallevia.fishbowl.ui.fragments.extra_list") as? ConvoEvents
                }
            } ?: ConvoEvents.MINE_HISTORICAL
        )
        // The adapter has to exist before the first page is requested, because results are
        // appended to it in setConvoRooms.
        setupAdapter()
        viewModel?.loadRoomsPage()
        binding?.let {
            scrollManager.setupScrolling(it.scrollButton, it.eventsRecyclerView)
        }
    }

    /**
     * Initialised at construction, so it is ready by the time onViewCreated uses it, even though
     * it is declared afterwards.
     */
    private val scrollManager = ScrollManager()

    companion object Factory {
        // Stores the category under the key that onViewCreated reads back.
        fun newInstance(list: ConvoEvents): EventsListFragment {
            val f = EventsListFragment()
            val args = Bundle()
            args.putSerializable("com.vallevia.fishbowl.ui.fragments.extra_list", list)
            f.arguments = args
            return f
        }
    }
}
