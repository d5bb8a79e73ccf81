/*
 * Entry screen that plays a launch sound, clears cached preferences and then, in onStart, picks
 * where the app goes next. A pending notification goes to the presenter. A signed-in start without
 * link data loads the user's data and finishes with a result at once. Every other start opens a
 * deep-link session, after the backend session when a user is signed in. When a result comes back
 * through onResultReceived, a timer is started; after DEFAULT_TIMEOUT ms, SplashTimeoutAction
 * starts the given task stack, or the main screen as a fallback, and then finishes this activity.
 */
package com.vallevia.fishbowl.activities

import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.base.BaseActivity
import app.callback.ResultHelper
import app.callback.ResultListener
import app.databinding.ActivitySplashBinding
import app.navigation.Navigator
import app.presenters.DeeplinkPresenter
import app.support.PendingNotificationHolder
import app.support.SessionManager
import app.support.SoundPlayer
import app.support.TickTimer
import app.tracking.events.AppStartTracker
import app.util.getCurrentUser
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.getAppProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics
import deeplink.DeepLinkClient
import deeplink.DeepLinkError
import org.json.JSONObject

class SplashActivity : BaseActivity<DeeplinkPresenter, ActivitySplashBinding>(),
	ResultListener {
	override fun createPresenter(): DeeplinkPresenter {
		return DeeplinkPresenter(this)
	}

	override fun createBinding(): ActivitySplashBinding {
		return ActivitySplashBinding.inflate(layoutInflater)
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		SoundPlayer.play(R.raw.launch_sound)
		presenter.clearCachedPreferences()
	}

	override fun onStart() {
		super.onStart()
		// A pending notification takes priority over link data and plain starts.
		val notification = PendingNotificationHolder.takePendingNotification()
		if (notification != null) {
			presenter.handleNotification(notification)
		} else if (intent.data == null && getCurrentUser() != null) {
			FishbowlApplication.requestUserInfoAndInitialData()
			// No link data to resolve, so the deep-link session setup is skipped.
			DeepLinkClient.getInstance().skipSessionInit()
			ResultHelper.finishWithResult(this)
		} else if (getCurrentUser() != null) {
			// A link start follows the backend as a plain start does: the link opens once the session is in.
			SessionManager.requestSession { startBranchSession() }
		} else {
			// Signed out: the link session starts right away, whether or not the intent carries
			// data.
			startBranchSession()
		}
	}

	private fun startBranchSession() {
		// The timeout of 10000 ms is set before the session is built and started.
		DeepLinkClient.getInstance().setTimeout(10000)
		DeepLinkClient.sessionBuilder(this).withCallback { referringParams: JSONObject?, error: DeepLinkError? ->
			onBranchInit(this, referringParams, error)
		}.withData(intent?.data).init()
	}

	private fun onBranchInit(activity: SplashActivity, initReferringParams: JSONObject?, error: DeepLinkError?) {
		// Success needs both params and no error. Otherwise the error message is logged, or an
		// empty entry when params are null without an error, and the screen finishes with a
		// result.
		if (initReferringParams != null && error == null) {
			activity.presenter.handleBranchData(initReferringParams)
			val properties = initReferringParams.getAppProperties()
			AppStartTracker.track(properties)
		} else {
			FirebaseCrashlytics.getInstance().log(error?.getMessage() ?: "")
			ResultHelper.finishWithResult(activity)
		}
	}

	override fun onResultReceived(action: TaskStackBuilder?) {
		// The timer is always started on the UI thread, whatever thread delivers the result.
		runOnUiThread { scheduleFinish(action, this) }
	}

	private fun scheduleFinish(action: TaskStackBuilder?, activity: SplashActivity) {
		// DEFAULT_TIMEOUT of 2500 is converted to Long as the delay.
		val finishTimer = TickTimer(SplashTimeoutAction(action, activity), DEFAULT_TIMEOUT.toLong())
		finishTimer.start()
	}

	private class SplashTimeoutAction constructor(
		private val result: TaskStackBuilder?,
		private val activity: SplashActivity,
	) : Function0<Unit> {
		override fun invoke() {
			// A null result or a failed start falls back to the main screen; in every case the
			// splash activity is then finished.
			if (null != result) {
				try {
					result.startActivities()
				} catch (ex: Exception) {
					Navigator.getInstance().restartToMainScreen()
				}
			} else {
				Navigator.getInstance().restartToMainScreen()
			}
			activity.finish()
		}
	}

	companion object {
		/**
		 * Delay in ms between receiving a result and navigating.
		 */
		private const val DEFAULT_TIMEOUT = 2500
	}
}
