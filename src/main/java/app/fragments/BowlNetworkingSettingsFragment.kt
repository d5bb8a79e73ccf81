/*
 * Shows and edits a bowl's networking setting. In onViewCreated it reads a BackendBowl from the
 * arguments, hands it to the PrinoVoController (null if the extra is absent or of another type),
 * then attaches the switch listener. User actions go to the controller: switch toggles call
 * sendNetworkingEnabled and taps on goToBowlTv call openBowl. The controller answers through the
 * callback overrides, which set the switch state and the visibility of three views.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding.NetworkFragmentBinding
import app.explore.PrinoVoController
import app.ui.base.BaseFragment
import app.ui.callback.ToggleStateView as PrinoVoControllerCallback
import app.util.ViewUtils
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlNetworkingSettingsFragment : BaseFragment<PrinoVoController, NetworkFragmentBinding>(),
					PrinoVoControllerCallback {

	/**
	 * The controller receives this fragment as its callback, so its calls arrive at the override
	 * methods below.
	 */
	override fun createViewModel(): PrinoVoController {
		return PrinoVoController(this)
	}

	private fun onButtonClick(view: View) {
		viewModel?.openBowl()
	}

    private fun onSwitchToggled(buttonView: CompoundButton, isChecked: Boolean){

		viewModel?.sendNetworkingEnabled(isChecked)
	}

	override fun setShareEnabled(isChecked: Boolean) {
		// Detach the listener so that setting the state does not report a toggle
		binding?.networkingModeSc?.setOnCheckedChangeListener(null)
		binding?.networkingModeSc?.isChecked = isChecked
		// Reattaching must come after the isChecked assignment, otherwise the state the controller
		// just pushed would come back to it as a user toggle.
		bindSwitchListener()
	}

	override fun setBlockedState(visible:Boolean){
		binding?.firstMemberContainerLl?.let {
			ViewUtils.setVisible(it, visible)
		}
	}
	override fun setFollowVisible(visible: Boolean) {
		binding?.seeElseTv?.let { ViewUtils.setVisible(it,visible) }

	}

	override fun setPremiumVisible(visible: Boolean) {
		binding?.goToBowlTv?.let { ViewUtils.setVisible(it,visible) }
	}
	/**
	 * This replaces any listener already set. It runs once on view creation and again after every
	 * setShareEnabled.
	 */
	fun bindSwitchListener() {
		binding?.networkingModeSc?.setOnCheckedChangeListener { buttonView, isChecked ->
			onSwitchToggled(buttonView, isChecked)
		}
	}
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): NetworkFragmentBinding {
		return NetworkFragmentBinding.inflate(inflater, container, false)

	}

	override fun onViewReady() {
		binding?.goToBowlTv?.setOnClickListener { v -> onButtonClick(v) }
	}

	@Suppress("DEPRECATION")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The safe cast gives null rather than throwing when the extra is missing or is not a
		// BackendBowl.
		val bowl = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl") as? BackendBowl
		viewModel?.showBowl(bowl)
		bindSwitchListener()
	}



	companion object {
		/**
		 * The caller's Bundle is attached as-is, so it should hold the bowl under the key that
		 * onViewCreated reads.
		 */
		fun newInstance(args: Bundle): BowlNetworkingSettingsFragment {
			val fragment = BowlNetworkingSettingsFragment()
			fragment.arguments = args
			return fragment
		}
	}

    // Views looked up by id
    val viewCache = mutableMapOf<Int, View>()

    override fun clearViews() {
        viewCache.clear()
    }
}
