/*
 * Lists the user's bowls of the type given in the launching intent and lets each row be swiped to
 * leave a bowl or unfollow a company. onCreate passes the type to the presenter, which has the
 * list filled through showItems. The adapter reports to the presenter, and removeItem drops one
 * row by position. Both removeItem and the swipe buttons read seeAllAdapter, so they need
 * showItems to have run first.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BowlsAdapter
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BowlsType
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import app.databinding.SeeAllUserBowlsBinding
import app.presenters.BowlsListPresenter
import app.support.SwipeCallback
import app.support.ColorUtils
import app.bowl.ui.CompanyViewHolder
import app.ui.chat.BowlsView

/**
 * Activity that lists the user's bowls of a given [BowlsType]
 */
class SeeAllUserBowlsActivity : BaseActivity<BowlsListPresenter, SeeAllUserBowlsBinding>(), BowlsView {

    companion object {}

    /**
     * Assigned only in showItems. Until then, reading it throws.
     */
    private lateinit var seeAllAdapter: BowlsAdapter

    override fun createPresenter() = BowlsListPresenter(this)

    override fun createBinding() = SeeAllUserBowlsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the extra is missing or of another type.
        val bowlsType = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_user_bowl_type") as BowlsType
        presenter.showBowlsType(bowlsType)
    }

    override fun showItems(bowls: ArrayList<Any>) {
        findViewById<RecyclerView>(ViewIds.mainRecycler).apply {
            layoutManager = WrappedLinearLayoutManager(this@SeeAllUserBowlsActivity, false)
            // Each call builds a fresh adapter, so the list shows exactly the given bowls instead
            // of adding to older ones.
            seeAllAdapter = BowlsAdapter().apply {
                listener = presenter
                items.addAll(bowls)
                notifyItemRangeInserted(0, bowls.size)
            }
            setHasFixedSize(true)
            adapter = seeAllAdapter
            setupSwipeCallback()
        }
    }

    /**
     * position must be a valid index into items. The item is removed before notifying, so the
     * adapter's count matches its data.
     */
    override fun removeItem(position: Int) {
        seeAllAdapter.items.removeAt(position)
        seeAllAdapter.notifyItemRemoved(position)
    }

    private fun setupSwipeCallback() {
        // The callback is not stored; only what its constructor does with the activity and the
        // recycler takes effect.
        SeeAllUserBowlsSwipeCallback(this, findViewById(ViewIds.mainRecycler))
    }

    /**
     * Adds an unfollow button to company rows and a leave button to the other rows
     */
    private class SeeAllUserBowlsSwipeCallback(private val activity: SeeAllUserBowlsActivity,
                                               view: View) : SwipeCallback(activity, view as RecyclerView) {
        override fun populateButtons(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<SwipeButton>?) {
            // With a null list, nothing is added. A CompanyViewHolder row gets the unfollow label
            // and any other row gets leave, both in red.
            buttons?.add(SwipeButton(
                    if (viewHolder is CompanyViewHolder) activity.getString(R.string.unfollow)
                    else activity.getString(R.string.leave), 0, ColorUtils.getColorWithContext(R.color.red, activity)) { position ->
                val item = activity.seeAllAdapter.items[position]
                // The action goes by the item's type, not the holder's. For example, swiping row 2
                // holding a Company calls unfollowCompany(2, item). An item that is neither type
                // makes the button do nothing.
                when (item) {
                    is BackendBowl -> activity.presenter.onLeaveClicked(position, item)
                    is Company -> activity.presenter.unfollowCompany(position, item)
                }
            })
        }
    }

}
