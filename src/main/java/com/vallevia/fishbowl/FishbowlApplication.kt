package com.vallevia.fishbowl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import app.navigation.Navigator
import android.content.Context
import app.prefs.Prefs
import app.support.CrashlyticsTree
import app.support.FeedLoader
import app.support.PendingNotificationHolder
import app.support.RealmManager
import app.support.SessionManager
import app.support.StringUtils
import app.theme.getSavedTheme
import com.amplitude.api.Amplitude
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts what the screens expect to be running: preferences, the local database, logging into
 * crash reports, analytics and push (an opened notification waits in PendingNotificationHolder
 * for the splash screen). WorkManager (the code timers' worker) starts on its first use, with this configuration.
 */
class FishbowlApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Prefs.init(this)
        AppCompatDelegate.setDefaultNightMode(getSavedTheme().themeMode)
        RealmManager.init(this)
        Timber.plant(CrashlyticsTree())
        Amplitude.getInstance().initialize(this, StringUtils.currentEnvironment().amplitudeToken)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
        OneSignal.setNotificationOpenedHandler { PendingNotificationHolder.setPendingNotification(it) }
        // Navigator hands on from the screen in front, whichever kind of activity it is.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = Navigator.getInstance().trackActivity(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** WorkManager (the code screens' resend timers) starts on first use with its plain settings. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        private const val ONESIGNAL_APP_ID = "fishbowl"
        private const val RECAPTCHA_SITE_KEY = "fishbowl-android"

        @JvmStatic
        lateinit var instance: FishbowlApplication
            private set

        @JvmStatic
        val context: Context
            get() = instance

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /** Work that outlives any one screen. */
        @JvmStatic
        fun applicationScope(): CoroutineScope = scope

        /** Runs the block in the scope; a failure goes to onError instead of the crash handler. */
        @JvmStatic
        fun launchCatching(scope: CoroutineScope, block: suspend () -> Unit, onError: (Throwable) -> Unit): Job =
            scope.launch {
                try {
                    block()
                } catch (e: Exception) {
                    onError(e)
                }
            }

        @JvmStatic
        fun recaptchaKey(): String = RECAPTCHA_SITE_KEY

        /** A reCAPTCHA client for the app's site key, or null when none can be had. */
        suspend fun recaptchaClient(): RecaptchaClient? = Recaptcha.getClient(instance, recaptchaKey()).getOrNull()

        /** Refreshes the session (user, lock state, flags) and the user's bowls from the server. */
        @JvmStatic
        fun requestUserInfoAndInitialData() {
            SessionManager.requestSession()
            FeedLoader.loadFeeds(false) {}
        }
    }
}
