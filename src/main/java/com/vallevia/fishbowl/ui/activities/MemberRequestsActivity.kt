package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.base.BaseActivity
import app.databinding.MemberRequestsActivityBinding
import app.fragments.MemberRequestsFragment
import app.presenters.BlankPresenter
import app.support.FragmentTransactionBuilder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class MemberRequestsActivity : BaseActivity<BlankPresenter, MemberRequestsActivityBinding>() {

    private var selectedBowl: BackendBowl? = null

    private fun showMemberRequests(bowl: BackendBowl?) {
        val arguments = Bundle()
        // The key has to match the one read in onCreate. A null bowl is stored as-is.
        arguments.putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl", bowl)
        val fragment = MemberRequestsFragment.newInstance(arguments)

        FragmentTransactionBuilder(binding.frame.id)
            .setFragment(fragment)
            .setFragmentManager(supportFragmentManager)
            .useDefaultAnimations()
            .replace()
    }

    override fun createPresenter() = BlankPresenter()

    override fun createBinding() = MemberRequestsActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set before the fragment is added.
        setToolbarTitle(R.string.member_requests, 0f, 50f)
        // Null when the extra is missing or not a BackendBowl. It is still passed on to the
        // fragment.
        selectedBowl = (intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl") as? BackendBowl)
        showMemberRequests(selectedBowl)
    }

    companion object
}
