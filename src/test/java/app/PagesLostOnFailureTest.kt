package app

import android.widget.FrameLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.DefaultModel
import com.vallevia.fishbowl.model.ViewHolderModel
import feed.FeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page that failed to load is asked for again; the next load does not skip past it. */
@RunWith(RobolectricTestRunner::class)
class PagesLostOnFailureTest {

    @Test
    fun aFeedPageThatFailedIsAskedForAgain() {
        val offsets = ArrayList<Int>()
        val adapter = FeedAdapter().apply {
            listener = object : FeedAdapter.FeedListener {
                override fun onLoadMore(offset: Int) {
                    offsets.add(offset)
                }
            }
            models = ArrayList<ViewHolderModel>((1..8).map { DefaultModel(R.dimen.margin_20) })
        }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        fun bind(position: Int) = adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(position)), position)

        // Of 8 rows, binding the 4th asks for the next page; that load fails, so the list stays as it was.
        bind(3)
        // Scrolled back and down again: the same page is asked for.
        bind(3)
        // It arrives (5 rows); binding the new threshold row asks for the page after it.
        adapter.models.addAll((1..5).map { DefaultModel(R.dimen.margin_20) })
        bind(3)
        assertEquals(listOf(20, 20, 40), offsets)
    }
}
