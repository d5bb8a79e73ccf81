/*
 * Shows one switch for push notifications about a company and sends each toggle to
 * CompanyPushSettingsPresenter. onViewCreated reads a company and a BowlPushSettingsEnum from the
 * arguments and hands both to bindCompany, and only then attaches the switch listener. The
 * presenter receives this fragment as its ImageSettingsView, and setShowImages and setDarkTheme
 * update the switch and its styling.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.explore.CompanyPushSettingsPresenter
import app.types.NotificationType as BowlPushSettingsEnum
import app.ui.base.BaseFragment
import app.ui.callback.ImageSettingsView
import app.databinding.FragmentCompanyModeSettingsBinding
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyMentionModel

class CompanyPushSettingsFragment :
    BaseFragment<CompanyPushSettingsPresenter, FragmentCompanyModeSettingsBinding>(),
    ImageSettingsView {

    private fun bindSwitchListener() {
        binding?.mentioningSwitch?.setOnCheckedChangeListener { button, isChecked ->
            onSwitchChanged(button, isChecked)
        }
    }

    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel?.setPushSetting(isChecked)
    }

    override fun createViewModel() = CompanyPushSettingsPresenter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentCompanyModeSettingsBinding =
        FragmentCompanyModeSettingsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The extra may hold a Company or a CompanyMentionModel, and both resolve to a Company;
        // anything else, including a missing extra, gives null.
        val bowl = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl")
        val company = when (bowl) {
            is Company -> bowl
            is CompanyMentionModel -> bowl.company
            else -> null
        }
        // Without a company the hosting activity is finished and the rest of setup is skipped.
        if (company == null) {
            finishActivity()
            return
        }
        // This extra must be present and of this type, because the cast throws otherwise.
        val bowlPush = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.bowl_push_settings") as BowlPushSettingsEnum
        viewModel?.bindCompany(company, bowlPush)
        setCompanyName(company.name.orEmpty())

        // The listener is attached last, so a switch state set before this point, for example
        // through setShowImages, is not sent back to setPushSetting.
        bindSwitchListener()
    }

    fun setCompanyName(name: String) {
        binding?.mentioningText?.text = getString(R.string.new_posts_mentioning_company, name)
    }

    /**
     * Once the listener is attached, setting isChecked here also calls setPushSetting whenever the
     * value changes.
     */
    override fun setShowImages(show: Boolean) {
        binding?.mentioningSwitch?.isChecked = show
    }

    override fun setDarkTheme(darkTheme: Boolean) {
        binding?.let {
            it.mentioningContainer.isActivated = darkTheme
            it.mentioningText.isActivated = darkTheme
        }
    }


    companion object {
        fun newInstance(args: Bundle): CompanyPushSettingsFragment {
            val fragment = CompanyPushSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewReady() {

    }
}
