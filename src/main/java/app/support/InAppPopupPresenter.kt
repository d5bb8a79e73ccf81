package app.support

import android.content.Context
import android.graphics.PixelFormat
import android.os.CountDownTimer
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import timber.log.Timber

class InAppPopupPresenter(
    val durationMillis: Long = 3000L
) {
    private var popupViewRef: WeakReference<LinearLayout>? = null
    private var windowManagerRef: WeakReference<WindowManager>? = null
    private var dismissTimer: CountDownTimer? = null

    fun show(
        activity: BaseActivity<*, *>,
        notificationType: InAppNotificationType,
        inAppPopupModel: InAppPopUpModel,
        callback: ((Int) -> Unit)? = null
    ) {
        try {
            // A popup is attached only to a live activity; a finishing one is asked to clear any
            // shown notification instead.
            if (!activity.isDestroyed && !activity.isFinishing) {
                popupViewRef =
                    WeakReference(notificationType.getInAppView(inAppPopupModel, activity, callback))
                // Only room and internal notifications play the alert sound.
                if (notificationType == InAppNotificationType.CONVO_ROOM || notificationType == InAppNotificationType.INTERNAL_NOTIFICATION) {
                    SoundPlayer.playOnce(activity, R.raw.room_sound)
                }

                // The model padding is applied only when the screen has no cutout.
                if (ScreenUtils.hasDisplayCutout().not()) {
                    popupViewRef?.get()?.setPadding(
                        inAppPopupModel.startPadding,
                        inAppPopupModel.topPadding,
                        inAppPopupModel.endPadding,
                        inAppPopupModel.bottomPadding
                    )
                }
                // Both the view and window manager are held weakly so this presenter does not keep
                // the activity alive.
                windowManagerRef =
                    WeakReference(activity.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
                windowManagerRef?.get()?.let { windowManager ->
                    popupViewRef?.get()?.let { windowManager.addView(it, createLayoutParams()) }
                }
                // Dismissal goes through the activity after durationMillis, 3000 ms by default.
                dismissTimer = TickTimer(
                    { activity.dismissInAppNotification() },
                    durationMillis
                ).start()
            } else {
                activity.dismissInAppNotification()
            }
        } catch (e: WindowManager.BadTokenException) {
            FirebaseCrashlytics.getInstance().c(
                StringBuilder().append("Activity: $activity").append("\n")
                    .append("Notification Type: $notificationType").append("\n")
                    .append("InAppModel: $inAppPopupModel").toString()
            )
            Timber.e(e)
        }
    }

    fun dismiss() {
        popupViewRef?.get()?.let {
            // Removing a view that is not attached throws, so removal is skipped unless it is
            // attached and shown.
            if (it.isAttachedToWindow && it.isShown) {
                windowManagerRef?.get()?.removeView(it)
            }
        }
        dismissTimer?.cancel()
        windowManagerRef?.clear()
        popupViewRef?.clear()
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 0
        }
    }
}
