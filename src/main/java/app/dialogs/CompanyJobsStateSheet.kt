/*
 * Shows a bottom sheet where the user switches two yes/no choices, following a company and getting
 * job announcements, and reports both when saving. newInstance puts the starting values in the
 * arguments, and onActivityCreated copies them into the activated flags of stateIcon and
 * jobsStateIcon. Taps on container and relevantJobContainer flip those flags. The save button
 * passes both flags to the confirm listener and then closes the sheet. The icons' activated flags
 * are the only place the choice is kept between taps.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.base2.BaseBottomSheetDialog
import app.databinding.DialogCompanyFollowStateBinding
import com.vallevia.fishbowl.R

class CompanyJobsStateSheet: BaseBottomSheetDialog<DialogCompanyFollowStateBinding>() {
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * First argument is the company follow state and second the jobs state. While this is null,
     * save still closes the sheet but reports nothing.
     */
    private var onConfirmListener: ((Boolean, Boolean) -> Unit)? = null

    companion object {
        fun newInstance(currentFollowState: Boolean, jobsAnnouncement: Boolean): CompanyJobsStateSheet {
            val fragment = CompanyJobsStateSheet()
            fragment.arguments = Bundle().apply {
                // These keys must match the ones read in onActivityCreated, or both icons start
                // inactive.
                putBoolean("com.vallevia.fishbowl.ui.dialogs.extra_company_state", currentFollowState)
                putBoolean("com.vallevia.fishbowl.ui.dialogs.extra_jobs_state", jobsAnnouncement)
            }
            return fragment
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DialogCompanyFollowStateBinding {
        return DialogCompanyFollowStateBinding.inflate(inflater, container, false)
    }

    fun setOnConfirmListener(listener: ((Boolean, Boolean) -> Unit)?) {
        onConfirmListener = listener
    }

    override fun bindListeners() {
        getBinding()?.let {
            it.container.setOnClickListener { view ->
                toggleCompanyState(it, view) }
            it.saveButton.setOnClickListener { view ->
                onConfirmClicked(it, view)
            }
            it.relevantJobContainer.setOnClickListener { view ->
                toggleJobsState(it, view)
            }
        }
    }

    private fun toggleCompanyState(binding: DialogCompanyFollowStateBinding, view: View) {
        // The flag is both the visual state and the value reported on save, so no separate field
        // needs to stay in sync.
        binding.stateIcon.isActivated = !binding.stateIcon.isActivated
    }

    private fun toggleJobsState(binding: DialogCompanyFollowStateBinding, view: View) {
        binding.jobsStateIcon.isActivated = !binding.jobsStateIcon.isActivated
    }

    private fun onConfirmClicked(binding: DialogCompanyFollowStateBinding, view: View) {
        onConfirmListener?.invoke(binding.stateIcon.isActivated, binding.jobsStateIcon.isActivated)
        // The listener runs before closing, so it sees the flags as they were at the tap.
        onBackPressed()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments give false. This runs on each activity creation, so it reapplies the
        // values passed to newInstance.
        getBinding()?.stateIcon?.isActivated = arguments?.getBoolean("com.vallevia.fishbowl.ui.dialogs.extra_company_state") ?: false
        getBinding()?.jobsStateIcon?.isActivated = arguments?.getBoolean("com.vallevia.fishbowl.ui.dialogs.extra_jobs_state") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because a DialogFragment's style must be set before its
        // dialog is created.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

}
