/*
 * Shows the bowl leader's summary pages in a ViewPager with a tab indicator. newInstance puts the
 * bowl and its data points in the arguments. onViewCreated reads them back and closes at once if
 * either is missing or of the wrong type. Otherwise it wires up the adapter, the tabs and the skip
 * and next buttons.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.adapters.BowlLeaderSummaryAdapter
import app.databinding.BowlLeaderTutorialBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.vallevia.fishbowl.model.BowlLeaderDataResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The bowl leader's data points (new members, reactions, love score) as pages; next turns the
 * page and closes after the last one, skip closes at once.
 */
class BowlDataPointsDialog : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: BowlLeaderTutorialBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return BowlLeaderTutorialBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bowl = arguments?.getSerializable(EXTRA_BOWL) as? BackendBowl
        val dataPoints = arguments?.getSerializable(EXTRA_DATA_POINTS) as? BowlLeaderDataResponse
        if (bowl == null || dataPoints == null) {
            dismiss()
            return
        }
        binding?.run {
            val adapter = BowlLeaderSummaryAdapter(bowl, dataPoints)
            dBltBowlInformationVp.adapter = adapter
            // The empty configure callback sets nothing on the tabs, so they get no text or icon
            // from it.
            TabLayoutMediator(dBltPagesTl, dBltBowlInformationVp) { _, _ -> }.attach()
            dBltSkipTv.setOnClickListener { dismiss() }
            dBltNextBtnTv.setOnClickListener {
                // With three pages, next moves from 0 to 1 and from 1 to 2; at 2 the test 2 < 2
                // fails and the dialog closes.
                if (dBltBowlInformationVp.currentItem < adapter.itemCount - 1) dBltBowlInformationVp.currentItem += 1 else dismiss()
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_BOWL = "com.vallevia.fishbowl.ui.dialogs.extra_bowl"
        private const val EXTRA_DATA_POINTS = "com.vallevia.fishbowl.ui.dialogs.extra_bowl_leader_data"

        fun newInstance(bowl: BackendBowl, dataPoints: BowlLeaderDataResponse) = BowlDataPointsDialog().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_BOWL, bowl)
                putSerializable(EXTRA_DATA_POINTS, dataPoints)
            }
        }
    }
}
