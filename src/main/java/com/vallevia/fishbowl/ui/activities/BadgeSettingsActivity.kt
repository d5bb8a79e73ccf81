/*
 * Shows the user's bowls with one badge-settings row per bowl. Each onStart asks the presenter to
 * load bowls, and the presenter answers through showBowlList, which builds the list from scratch.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import app.base.BaseActivity
import app.presenters.BowlBadgesPresenter
import app.bowl.ui.BowlBadgeViewHolder
import app.adapter.SingleTypeAdapter
import app.ui.chat.BowlListView
import app.databinding.BadgeSettingsBinding
import app.databinding.BowlBadgeSettingsBinding
import app.recycler.ViewHolderRegistry

class BadgeSettingsActivity : BaseActivity<BowlBadgesPresenter, BadgeSettingsBinding>(),
    BowlListView {

    /**
     * Every call installs a new layout manager, registry and adapter instead of updating the old
     * ones. Each row holder receives the presenter.
     */
    override fun showBowlList(bowls: ArrayList<BackendBowl>) {
        with(binding.bowlsBadgesRv) {
            layoutManager = WrappedLinearLayoutManager(context, true)
            val registry = ViewHolderRegistry().apply {
                registerFactory(R.layout.view_holder_bowl_badge_settings) { parent ->
                    val holderBinding = BowlBadgeSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    BowlBadgeViewHolder(holderBinding, presenter)
                }
            }
            val adapter = SingleTypeAdapter<BackendBowl>(registry)
            adapter.addItems(bowls)
            this.adapter = adapter
            setHasFixedSize(true)
        }
    }

    override fun createPresenter() = BowlBadgesPresenter(this)

    override fun createBinding() = BadgeSettingsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the badge settings title.
        showTitleRes(R.string.badge_settings, 0f, 50f)
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart reloads the list each time the screen becomes visible again.
        presenter.loadBowls()
    }
}
