/*
 * Sends one app-start analytics event about five seconds after the latest track call. track
 * disposes any waiting observer and subscribes a new one to an empty Observable delayed on the io
 * scheduler. Only the completion reaches the observer, and it arrives on the main thread. Calls
 * made inside the window restart the wait, so only the last call's properties are used.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.AppStartProperties
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsEventType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.api.ErrorHandlingObserver as ResultObserver
import io.reactivex.schedulers.Schedulers
import logging.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.prefs.Prefs
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import java.util.concurrent.TimeUnit

object AppStartTracker: AnalyticsEventBuilder() {

	private var pendingSubscriber: ResultObserver<Any>? = null

	private class AppStartObserver(private val properties: AppStartProperties?) : ResultObserver<Any>() {

		override fun onNext(todos: Any) {}
		override fun onError(e: Throwable) {
			Logger.d(e)
		}

		override fun onComplete() {

			properties?.let {

				// Writes into the tracker object's shared data; SOURCE takes channel and MEDIUM
				// takes feature.
				data
					.putString(AnalyticsProperty.SOURCE, properties.channel)
					.putString(AnalyticsProperty.MEDIUM, properties.feature)
					.putString(AnalyticsProperty.CAMPAIGN, properties.campaign)

				Prefs.putString("branch_campaign_value", properties.campaign)
				Prefs.putString("branch_channel_value", properties.channel)
			}

			// Sent even when properties is null, just without the attribution fields.
			sendWithType(AnalyticsEventType.APPSTART)
		}
	}

	private fun cancelPending() {
		pendingSubscriber?.let { it.dispose() }
		pendingSubscriber = null
	}

	fun track(properties: AppStartProperties? = null) {

		if (pendingSubscriber != null) {
			cancelPending()
		}

		pendingSubscriber = AppStartObserver(properties)
		val observable = Observable.empty<Any>()
			.delay(5000L, TimeUnit.MILLISECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.unsubscribeOn(Schedulers.computation())
			.subscribeWith(pendingSubscriber!!)
	}
}
