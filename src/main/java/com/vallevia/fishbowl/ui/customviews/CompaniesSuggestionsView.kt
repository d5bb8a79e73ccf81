/*
 * Shows company suggestions in a RecyclerView and reports the tapped company through
 * onClickViewHolder. The adapter is built during construction from a registry holding one
 * view-holder factory, and setCompanies replaces its contents.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.bowl.ui.CompanySuggestionViewHolder
import app.databinding.CompanySuggestionBinding
import app.recycler.ViewHolderRegistry
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.CompanyMention
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

class CompaniesSuggestionsView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {
	private var adapter: SingleTypeAdapter<CompanyMention>? = null
	var onClickViewHolder: ((CompanyMention) -> Unit)? = null

	init {
		LayoutInflater.from(ctx).inflate(R.layout.dialog_companies_suggestions, this, true)
		setupRecycler()
	}

	private fun setupRecycler() {
		val registry = ViewHolderRegistry()
		registry.registerFactory(R.layout.view_holder_company_suggestion) {
			val binding = CompanySuggestionBinding.inflate(LayoutInflater.from(it.context), it, false)
			// The callback reads onClickViewHolder at tap time, so the listener can be assigned
			// after construction.
			CompanySuggestionViewHolder(binding, object : ItemCallback<CompanyMention> {
				override fun onItemAt(item: CompanyMention, index: Int) {
					onClickViewHolder?.invoke(item)
				}
			})
		}
		adapter = SingleTypeAdapter<CompanyMention>(registry)

		val recycler = findViewById<RecyclerView>(ViewIds.companiesRecyclerView)
		recycler.adapter = adapter
		recycler.layoutManager = WrappedLinearLayoutManager(recycler.context, true)
	}

	fun clearCompanies() {
		adapter?.clearItems()
	}

	fun setCompanies(companies: ArrayList<CompanyMention>) {
		if (adapter == null) {
			setupRecycler()
		}

		adapter?.run {
			clearItems()
			// Companies whose name is null or empty are dropped. The filtered copy replaces every
			// earlier item, so an empty input leaves the list empty.
			addItems(ArrayList(companies.filter { it.companyName.isNullOrEmpty().not() }))
		}
	}

}
