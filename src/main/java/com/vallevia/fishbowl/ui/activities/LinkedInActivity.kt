/*
 * Hosts LinkedInConnectFragment in the activity's container and closes as soon as that fragment
 * reports a result. A cancel simply finishes. On success the access token is posted on the app
 * event bus as LN_PROFILE_IMAGE_FETCHED before finishing. The account model is ignored. The
 * activity's own intent extras are forwarded unchanged as the fragment's arguments.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import app.databinding.LinkedInBinding
import app.support.FragmentTransactionBuilder
import com.vallevia.fishbowl.model.LinkedInAccount
import linkedin.LinkedInConnectFragment
import app.events.BusEvent
import app.events.EventBus as AppEventBus
import app.events.EventType

class LinkedInActivity : BaseActivity<ConfirmEmailViewModel, LinkedInBinding>() {

    private fun showLinkedInFragment() {
        val mFragment = LinkedInConnectFragment()
        mFragment.setListener(object : LinkedInConnectFragment.LinkedInResultListener {
            override fun onCancelled() {
                finish()
            }

            override fun onConnected(accountModel: LinkedInAccount?, accessToken: String) {
                // Only the token travels on the bus, so listeners get no account details from this
                // screen.
                AppEventBus.getInstance().post(BusEvent(EventType.LN_PROFILE_IMAGE_FETCHED, accessToken))
                finish()
            }
        })
        // Whatever extras started this activity become the fragment's configuration.
        mFragment.arguments = intent.extras
        FragmentTransactionBuilder(binding.container.id)
            .useHide()
            .setFragmentManager(supportFragmentManager)
            .setFragment(mFragment)
            .replace()
    }

    override fun createPresenter() = ConfirmEmailViewModel()

    override fun createBinding() = LinkedInBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLinkedInFragment()
    }
}
