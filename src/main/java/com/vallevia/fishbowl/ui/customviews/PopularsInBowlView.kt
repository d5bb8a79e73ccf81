/*
 * Shows a heading and a RecyclerView of BowlCompany rows whose icon and heading wording depend on
 * a popularType attribute read from XML. The attribute is read once at construction. setPopulars
 * then sets the heading text and builds a fresh registry, adapter and layout manager for the list.
 * Rows are BowlCompanyViewHolder instances created by a factory registered under the bowl-company
 * holder layout.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.bowl.ui.BowlCompanyViewHolder
import app.databinding.BowlCompanyHolderBinding
import app.recycler.ViewHolderRegistry
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BowlCompany
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.customviews.base.BaseLinearPresenterView
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter

class PopularsInBowlView(ctx: Context, attrs: AttributeSet) : BaseLinearPresenterView<BasePresenter>(ctx, attrs) {
    /**
     * Read from the first PopularsInBowlView styleable attribute, defaulting to 0; 0 matches
     * titleType and 1 matches companyType.
     */
    private var popularType = 0
    private val titleType = 0
    private val companyType = 1

    var onItemClicked: ((BowlCompany) -> Unit)? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_populars_in_bowl, this, true)

        // recycle() runs on the TypedArray that apply returns, releasing it once popularType has
        // been read.
        ctx
            .obtainStyledAttributes(attrs, R.styleable.PopularsInBowlView, 0, 0)
            .apply {
                popularType = getInt(0, 0)
            }.recycle()
    }

    override fun initView() {}

    /**
     * Each call replaces the adapter, so the list shows only the companies passed in the latest
     * call.
     */
    fun setPopulars(
        populars: ArrayList<BowlCompany>,
        bowlType: User.FeedType,
    ) {
        updateTitle()
        populateCompanies(populars, bowlType)
    }

    override fun createPresenter(): BasePresenter? = null

    private fun populateCompanies(
        companies: ArrayList<BowlCompany>,
        bowlType: User.FeedType,
    ) {
        val recyclerView: RecyclerView = findViewById(ViewIds.popularsList)
        val viewHolderRegistry = ViewHolderRegistry()
        // The factory reads iconDrawableResId and onItemClicked each time it creates a holder, so
        // onItemClicked should be set before rows are created; later changes reach only holders
        // created afterwards.
        viewHolderRegistry.registerFactory(R.layout.view_holder_bowl_company) { parentView: ViewGroup ->
            BowlCompanyViewHolder(
                BowlCompanyHolderBinding.inflate(LayoutInflater.from(parentView.context), parentView, false),
                bowlType,
                iconDrawableResId,
                onItemClicked,
            )
        }
        val adapter = SingleTypeAdapter<BowlCompany>(viewHolderRegistry)
        adapter.addItems(companies)
        recyclerView.setAdapter(adapter)
        val manager = WrappedLinearLayoutManager(getContext(), true)
        recyclerView.setLayoutManager(manager)
        recyclerView.setHasFixedSize(true)
    }

    /**
     * Maps popularType to a row icon: 0 gives ic_title, 1 gives ic_company_selection, and any
     * other value gives -1.
     */
    @get:DrawableRes
    private val iconDrawableResId: Int
        get() = when (popularType) {
            titleType -> R.drawable.ic_title
            companyType -> R.drawable.ic_company_selection
            else -> -1
        }


    private fun updateTitle() {
        val titleTextView = this.findViewById<TextView>(ViewIds.popularsTitle)
        // Only popularType 0 selects the titles label; 1 and any other value fall through to the
        // companies label, which is then formatted into the heading string.
        val type = if (popularType == titleType) titleTextView.context.getString(R.string.titles) else titleTextView.context.getString(R.string.companies)
        titleTextView.text = titleTextView.context.getString(R.string.popular_titles_in_this_bowl, type)
    }
}
