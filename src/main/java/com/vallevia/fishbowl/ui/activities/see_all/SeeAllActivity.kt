package com.vallevia.fishbowl.ui.activities.see_all

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import app.seeall.SeeAllActivityView
import app.seeall.SeeAllViewModel
import app.support.BaseViewModelFactory as InstanceFactory
import app.ui.chat.ClickListener
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import components.PollContainerView

class SeeAllActivity(
	private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver(),
) : AppCompatActivity(), ClickListener by activityObserver {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		lifecycle.addObserver(activityObserver)

		// A missing or wrongly typed extra falls back to a default SeeAllData, so the screen
		// always gets a non-null model.
		val seeAllData: SeeAllData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The typed overload exists from API 33; older releases need the deprecated untyped
			// call plus a safe cast.
			intent.getParcelableExtra(SEE_ALL_DATA_EXTRA, SeeAllData::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra<Parcelable>(SEE_ALL_DATA_EXTRA) as? SeeAllData
		} ?: SeeAllData()

		// The factory only runs when no view model exists yet, so after recreation the retained
		// instance keeps its original data.
		val viewModel by viewModels<SeeAllViewModel> {
			InstanceFactory(SeeAllViewModel(seeAllData))
		}
		setContent {
			PollContainerView {
				SeeAllActivityView(viewModel)
			}
		}
	}

	companion object {
		private const val SEE_ALL_DATA_EXTRA = "com.vallevia.fishbowl.ui.activities.see_all.see_all_data"

		/**
		 * The data travels as a Parcelable under the private key that onCreate reads back.
		 */
		fun start(seeAllData: SeeAllData) {
			Navigator.getInstance().startActivity6(SeeAllActivity::class.java,
				Bundle().apply { putParcelable(SEE_ALL_DATA_EXTRA, seeAllData) },
			)
		}
	}

}
