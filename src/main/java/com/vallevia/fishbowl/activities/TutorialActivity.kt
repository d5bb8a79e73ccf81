/*
 * Screen that reports the end of the tutorial to the backend as soon as it is created, then
 * closes. The call runs on the io scheduler and its result is handled on the main thread. On
 * success the current user is marked as having passed the tutorial. On success or failure,
 * markTutorialShown sets both tutorial flags to true and finishes the activity.
 */
package com.vallevia.fishbowl.activities

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.api.ApiProvider
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import app.databinding.TutorialBinding
import app.prefs.FeatureFlag
import app.util.getCurrentUser
import logging.Logger
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class TutorialActivity : BaseActivity<ConfirmEmailViewModel, TutorialBinding>() {
	/** The fragment container and the root view, for the ButterKnife binding of this screen. */
	@JvmField
	var frameLayout: FrameLayout? = null
	@JvmField
	var root: View? = null

	override fun createPresenter(): ConfirmEmailViewModel {
		return ConfirmEmailViewModel()
	}

	override fun createBinding(): TutorialBinding {
		return TutorialBinding.inflate(layoutInflater)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		completeTutorial()
	}

	/**
	 * Both flags are set before finish, so screens shown afterwards see them.
	 */
	private fun markTutorialShown() {
		FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.setBoolean(true)
		FeatureFlag.ON_BOARDING_TUTORIAL_HAS_BEEN_SHOWN.setBoolean(true)
		finish()
	}

	private fun completeTutorial() {
		val result = ApiProvider.getFishbowlAPI().trackTutorialEnd()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())

		result.subscribe({
			val user = getCurrentUser()
			// Skipped when no user is signed in; the flags are still set below.
			user?.setPassedTutorial(true)

			markTutorialShown()
		}, {
			// A failed call still marks the tutorial shown, so the screen closes either way.
			Logger.error(it)
			markTutorialShown()
		})
	}
}
