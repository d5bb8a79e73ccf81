/*
 * Shows a feed card's suggested questions as a snapping carousel on an inner RecyclerView. Each
 * bind reads the card's cardsData list, builds a registry whose factory inflates
 * SuggestedCardViewHolder items, and installs a new SingleTypeAdapter. Tapping an item clears a
 * preference flag and hands the item, tagged with its source, to the SuggestedQuestionClickHandler
 * presenter along with the card's feed id. The presenter comes from createPresenter.
 */
package app.bowl.ui

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.adapter.SingleTypeAdapter
import app.databinding.CardItemBinding
import app.bowl.ui.SuggestedCardViewHolder
import app.prefs.Prefs
import app.recycler.ViewHolderRegistry
import app.support.ScreenUtils
import app.base.BaseViewHolder
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.CardData
import recyclerview.decoration.EdgeSpacingDecoration

class SuggestedPostsViewHolder(
    private val view: View
) : BaseViewHolder<SuggestedQuestionClickHandler, Card>(view) {

    /**
     * Holds the adapter from the latest bind and is replaced on every bind.
     */
    private var cardAdapter: SingleTypeAdapter<CardData>? = null

    override fun bindListeners() {

    }

    /**
     * Every bind builds a fresh registry and adapter; the spacing decoration is added only once.
     */
    override fun bind(card: Card?) {
        super.bind(card)

        val recyclerView: RecyclerView = view.findViewById(ViewIds.suggested_posts_rv)

        val registry: ViewHolderRegistry = ViewHolderRegistry().apply {
            this.registerFactory(R.layout.view_holder_suggested_post_in_feed) { parent ->
                val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
                val binding: CardItemBinding = CardItemBinding.inflate(layoutInflater, parent, false)
                // Read when each item view is created, from the card captured by this bind; 0 when
                // the card or its list is null.
                val itemCount: Int = card?.content?.cardsData?.size ?: 0

                SuggestedCardViewHolder(
                    binding,
                    itemCount,
                    object : ItemCallback<CardData> {
                        override fun onItemAt(
                            item: CardData,
                            position: Int
                        ) {
                            // Clears the anonymous-posting hint flag before the click is
                            // forwarded.
                            Prefs.putBoolean("show_post_anonymously_hand", false)
                            presenter?.let {
                                // A missing feed id becomes an empty string; the CardData itself
                                // is mutated to record its source.
                                it.onSuggestedQuestionClick(card?.feedId ?: "", item.apply {
                                    suggestedQuestionSource = "suggested_question_carousel"
                                })
                            }
                        }
                    }
                )
            }
        }

        val adapter: SingleTypeAdapter<CardData> = SingleTypeAdapter<CardData>(registry)
        card?.content?.cardsData?.let { adapter.addItems(it) }

        cardAdapter = adapter
        recyclerView.adapter = adapter

        recyclerView.setHasFixedSize(true)

        // Clears any earlier fling listener, since PagerSnapHelper.attachToRecyclerView throws if
        // a different fling listener is already set, which a rebind would otherwise cause.
        recyclerView.onFlingListener = null

        // attach a snap helper to the carousel
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        val space: Int = ScreenUtils.dpToPx(15.0f).toInt()
        // Adds the spacing decoration only if none is present, so repeated binds of a recycled
        // holder don't stack spacing.
        if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is EdgeSpacingDecoration }) {
            recyclerView.addItemDecoration(EdgeSpacingDecoration(
                edgeSpacing = space
            ))
        }
    }

    override fun createPresenter(): SuggestedQuestionClickHandler {
        return SuggestedQuestionClickHandler()
    }

    override fun unbind() {
        // no-op
    }
}
