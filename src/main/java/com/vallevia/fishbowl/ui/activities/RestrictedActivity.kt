/*
 * Hosts the fragment passed to showFragment inside the mainContainer frame. In onCreate it reads a
 * CompanyBowlMeta and an expired flag from the launching intent and passes both to the presenter's
 * showHeader.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import com.vallevia.fishbowl.model.CompanyBowlMeta
import app.databinding.RestrictedActivityBinding
import app.presenters.CompanyBowlPresenter
import com.vallevia.fishbowl.R.id as ViewIds
import app.support.FragmentTransactionBuilder
import app.ui.chat.RestrictedView

/**
 * Activity that hosts the fragment chosen by its presenter
 */
class RestrictedActivity : BaseActivity<CompanyBowlPresenter, RestrictedActivityBinding>(), RestrictedView {

    companion object {}

    override fun createPresenter() = CompanyBowlPresenter(this)

    override fun createBinding() = RestrictedActivityBinding.inflate(layoutInflater)

    override fun showFragment(fragment: Fragment) {
        // Only the container's id is taken from the FrameLayout. Each call replaces the
        // container's fragment, using the builder's hide option.
        FragmentTransactionBuilder(findViewById<FrameLayout>(ViewIds.mainContainer).id)
                .useHide()
                .setFragmentManager(supportFragmentManager)
                .setFragment(fragment)
                .replace()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // A missing or differently typed meta extra becomes null through the safe cast, and a
            // missing flag defaults to false. With no intent, showHeader is not called.
            presenter.showHeader(it.getSerializableExtra("com.vallevia.fishbowl.ui.dialogs.company_aliase") as? CompanyBowlMeta,
                    it.getBooleanExtra("com.vallevia.fishbowl.ui.dialogs.expired", false))
        }
    }

}
