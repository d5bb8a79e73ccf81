/*
 * Shows three push-notification switches for one bowl and sends the whole set of disabled push
 * types to the presenter whenever any switch changes. onViewCreated reads the bowl from the
 * arguments and hands it to the presenter. It then sets the switches from the bowl's stored push
 * state, and only after that attaches the listeners, so setting the initial checked states does
 * not trigger a save. Each toggle handler builds a fresh DisabledPushTypes from the new value plus
 * the other two switches' current states. The SubscriptionView callbacks only change the activated
 * state of row icons and containers.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding.FragmentNewBowlPostPushSettingsBinding
import app.explore.BowlPushSettingsPresenter
import app.ui.base.BaseFragment
import app.ui.callback.SubscriptionView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowlPushSettings.DisabledPushTypes

class BowlPushSettingsFragment : BaseFragment<BowlPushSettingsPresenter, FragmentNewBowlPostPushSettingsBinding>(), SubscriptionView {

    companion object {
        fun newInstance(args: Bundle): BowlPushSettingsFragment {
            val fragment = BowlPushSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun createViewModel(): BowlPushSettingsPresenter {
        return BowlPushSettingsPresenter(this)
    }

    override fun onViewReady() {
    }

    private fun FragmentNewBowlPostPushSettingsBinding.onNetworkingToggled(
            switch: CompoundButton?,
            isChecked: Boolean
    ) {
        // isChecked is the switch's new value, and the other two come from the binding; each is
        // inverted because checked means enabled. For example, turning networking on while new
        // posts is off and live events is on gives isNetworking=false, isNewPosts=true,
        // isRoomKickoff=false.
        viewModel?.savePushState(DisabledPushTypes().also {
            it.isNetworking = !isChecked
            it.isNewPosts = !newPostSwitch.isChecked
            it.isRoomKickoff = !fishbowlLiveEventsSwitch.isChecked
        })
    }

    private fun FragmentNewBowlPostPushSettingsBinding.onNewPostsToggled(
            switch: CompoundButton?,
            isChecked: Boolean
    ) {
        viewModel?.savePushState(DisabledPushTypes().also {
            it.isNetworking = !enableNetworkingSwitch.isChecked
            it.isNewPosts = !isChecked
            it.isRoomKickoff = !fishbowlLiveEventsSwitch.isChecked
        })
    }

    private fun FragmentNewBowlPostPushSettingsBinding.onRoomKickoffToggled(
            switch: CompoundButton?,
            isChecked: Boolean
    ) {
        viewModel?.savePushState(DisabledPushTypes().also {
            it.isNetworking = !enableNetworkingSwitch.isChecked
            it.isNewPosts = !newPostSwitch.isChecked
            it.isRoomKickoff = !isChecked
        })
    }

    /**
     * This must run after showPushTypes. Any later programmatic change to isChecked would fire
     * these listeners and save the state again.
     */
    fun bindSwitchListeners() {
        binding?.also {
            it.enableNetworkingSwitch.setOnCheckedChangeListener { button, isChecked ->
                it.onNetworkingToggled(button, isChecked)
            }

            it.newPostSwitch.setOnCheckedChangeListener { button, isChecked ->
                it.onNewPostsToggled(button, isChecked)
            }

            it.fishbowlLiveEventsSwitch.setOnCheckedChangeListener { button, isChecked ->
                it.onRoomKickoffToggled(button, isChecked)
            }
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentNewBowlPostPushSettingsBinding {
        return FragmentNewBowlPostPushSettingsBinding.inflate(inflater, container, false)
    }

    /**
     * The verified flag drives the networking row's activated look.
     */
    override fun setVerifiedVisible(isOpen: Boolean) {
        binding?.apply {
            networkingContainer.isActivated = isOpen
            networkingIcon.isActivated = isOpen
        }
    }

    fun showPushTypes(state: DisabledPushTypes?) {
        // A switch is on only when its push type is explicitly not disabled
        binding?.also {
            // With a null state, null == false is false, so all three switches end up unchecked.
            it.enableNetworkingSwitch.isChecked = state?.isNetworking == false
            it.newPostSwitch.isChecked = state?.isNewPosts == false
            it.fishbowlLiveEventsSwitch.isChecked = state?.isRoomKickoff == false
        }
    }

    override fun setSubscribed(subscribed: Boolean) {
        binding?.apply {
            newPostIcon.isActivated = subscribed
            newPostsContainer.isActivated = subscribed
        }
    }

    override fun setMuteEnabled(muteEnabled: Boolean) {
        binding?.apply {
            fishbowlLiveEventsIcon.isActivated = muteEnabled
            fishbowlLiveEventsContainer.isActivated = muteEnabled
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // as? yields null when the extra is missing or is another type. That null is passed on to
        // the presenter and leaves every switch off.
        val bowl = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl") as? BackendBowl
        viewModel?.setBowl(bowl)
        showPushTypes(bowl?.pushesState?.types)
        bindSwitchListeners()
    }

    private val viewCache = mutableMapOf<Int, View?>()
    override fun clearViews() {
        viewCache.clear()
    }
}
