/*
 * Fetches bowl types from the server when the view is created and shows them in a two-column grid.
 * onViewCreated subscribes to getBowlTypes on the io scheduler and, on the main thread, stores the
 * list in bowlTypes and refreshes the adapter. The span lookup and the adapter both read that
 * shared list. onDestroyView disposes the request and drops the binding. Taps are forwarded only
 * after setOnTypeSelectedListener has been called.
 */
package bowl.type.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiProvider
import app.databinding.BowlsTypeBinding
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger

/**
 * First step of bowl creation: the bowl types from the server as a grid, the last one spanning the
 * row. A tap on a type, or on the already-invited link, goes to the listener.
 */
class BowlTypeFragment : Fragment(), BowlTypeListener {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: BowlsTypeBinding? = null
    /**
     * While unset, taps on types and on the already-invited link do nothing.
     */
    private var listener: Listener? = null
    private var disposable: Disposable? = null
    /**
     * Empty until the first fetch succeeds, so the grid starts with no items.
     */
    private var bowlTypes: List<BowlType> = emptyList()

    interface Listener {
        fun onTypeSelected(bowlType: BowlType)
        fun onClose()
    }

    fun setOnTypeSelectedListener(listener: Listener) {
        this.listener = listener
    }

    override fun onBowlTypeClicked(bowlType: BowlType?) {
        // A null type is ignored.
        bowlType?.let { listener?.onTypeSelected(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BowlsTypeBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.alreadyInvitedText.setOnClickListener { listener?.onClose() }
        binding.bowlRecycler.layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 5 types, position 4 spans both columns after two full rows. With 4 types,
                // position 3 spans both, so position 2 sits alone in its row.
                override fun getSpanSize(position: Int) = if (position == bowlTypes.size - 1) SPAN_COUNT else 1
            }
        }
        // The adapter property is initialised when the fragment is constructed, so it already
        // exists here although it is declared further down.
        binding.bowlRecycler.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so a recreated view fetches again. A failure is only logged,
        // and the grid keeps its current list.
        disposable = ApiProvider.getFishbowlAPI().getBowlTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ types ->
                bowlTypes = types
                // The span lookup also reads the new size on the next layout.
                adapter.notifyDataSetChanged()
            }, { e -> Logger.e("Error while loading the bowl types " + e.message) })
    }

    override fun onDestroyView() {
        // Disposing first keeps a late response from touching the adapter after the view is gone.
        disposable?.dispose()
        binding = null
        super.onDestroyView()
    }

    private val adapter = object : RecyclerView.Adapter<BowlTypeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BowlTypeViewHolder.create(parent)

        override fun getItemCount() = bowlTypes.size

        override fun onBindViewHolder(holder: BowlTypeViewHolder, position: Int) {
            // Every holder gets the full item count, a bottom margin of 16 and this fragment as
            // listener, and bind() runs after all of them are set.
            holder.setBowlType(bowlTypes[position])
                .setItemCount(bowlTypes.size)
                .setBottomMargin(BOTTOM_MARGIN)
                .setListener(this@BowlTypeFragment)
                .bind()
        }
    }

    companion object {
        private const val SPAN_COUNT = 2
        private const val BOTTOM_MARGIN = 16
    }
}
