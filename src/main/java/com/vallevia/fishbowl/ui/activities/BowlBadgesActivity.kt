/*
 * Lists the badges of a bowl passed in through the intent, with toggle and click callbacks
 * supplied by the presenter. onCreate reads the bowl and hands it to presenter.bindBowl. The
 * presenter then calls showBadges, which builds the list on its first call and appends each later
 * batch. The adapter reads presenter.bowl when it is built, so it sees whatever bowl is bound at
 * the first showBadges call.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Build
import android.os.Bundle
import app.adapters.BadgesAdapter
import app.databinding.BowlBadgesBinding
import app.presenters.BadgeSettingsPresenter
import app.ui.chat.BadgeAdapterView
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgesAdapterSealed
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BowlBadgesActivity : BaseActivity<BadgeSettingsPresenter, BowlBadgesBinding>(), BadgeAdapterView {
    override fun createPresenter(): BadgeSettingsPresenter {
        return BadgeSettingsPresenter(this)
    }

    override fun createBinding(): BowlBadgesBinding {
        return BowlBadgesBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.bowl_badges, 0f, 50f)
        intent?.run {
            // On Android 13 and later the typed getSerializableExtra overload is used. Earlier
            // versions cast the untyped result, so a missing or mismatched extra gives null.
            val bowl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl_badges", BackendBowl::class.java) else getSerializableExtra(
                "com.vallevia.fishbowl.ui.activities.extra_bowl_badges") as? BackendBowl
            // The function reference calls bindBowl only when a bowl was found; otherwise the
            // presenter is never bound.
            bowl?.run(presenter::bindBowl)
        }
    }

    private fun createAdapter(): BadgesAdapter {
        return BadgesAdapter(presenter.bowl).apply {
            setBadgeEnabledListener(presenter.getToggleCallback())
            setBadgeClickListener(presenter.getTrackingCallback())
        }
    }

    private fun setupRecyclerView() {
        binding.badgesList.apply {
            adapter = createAdapter()
            layoutManager = WrappedLinearLayoutManager(this@BowlBadgesActivity, true)
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        }
    }

    override fun showBadges(badges: ArrayList<BadgesAdapterSealed>, reset: Boolean) {
        // The recycler view is set up lazily, only when the first batch of badges arrives.
        if (binding.badgesList.adapter == null) setupRecyclerView()
        (binding.badgesList.adapter as? BadgesAdapter)?.apply {
            // New badges are appended after the existing ones. For example, with 5 items shown and
            // 3 new badges, notifyItemRangeInserted(5, 3) is called. The reset flag does not clear
            // existing items; it only goes to setReadOnly.
            val start = getItems().size
            setReadOnly(reset)
            getItems().addAll(badges)
            notifyItemRangeInserted(start, badges.size)
        }
    }

    companion object

}
