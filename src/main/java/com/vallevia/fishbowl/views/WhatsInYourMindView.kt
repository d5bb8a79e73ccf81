package com.vallevia.fishbowl.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import app.prefs.AppPreferences
import app.util.ViewUtils
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import logging.Logger
import io.reactivex.disposables.Disposable

/**
 * Compose prompt row that shows the current user's sign icon and keeps it in step with sign
 * changes posted on the event bus while attached.
 */
class WhatsInYourMindView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var disposable: Disposable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_whats_in_your_mind, this, true)
    }

    fun resetSignIcon() {
        findViewById<ProfileAvatarView>(R.id.compose_sign_icon_iv).startPulseIfNeeded()
    }

    fun setTitleColor(color: Int) {
        findViewById<TextView>(ViewIds.compose_title_tv).setTextColor(color)
    }

    fun getTitle(): CharSequence? {
        return findViewById<TextView>(ViewIds.compose_title_tv).text
    }

    fun setTitle(title: String) {
        findViewById<TextView>(ViewIds.compose_title_tv).text = title
    }

    fun setStudentMode(isStudentMode: Boolean) {
        ViewUtils.setVisible(findViewById<ProfileAvatarView>(ViewIds.compose_sign_icon_iv), !isStudentMode)
        ViewUtils.setVisible(findViewById<ImageView>(ViewIds.in_active_student_iv), isStudentMode)
    }

    /**
     * Subscribing on attach and disposing on detach ties the bus subscription to window
     * attachment, so a reattached view subscribes again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeToSignChanges()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

    /**
     * Bus events may arrive off the main thread, so the icon update is posted to the UI thread; if
     * the context is not a BaseActivity the call does nothing.
     */
    fun setUserSignIcon(signType: SignType?) {
        (context as? BaseActivity<*, *>)?.runOnUiThread {
            updateSignIcon(signType)
        }
    }

    private fun updateSignIcon(signType: SignType?) {
        findViewById<ProfileAvatarView>(ViewIds.compose_sign_icon_iv).bindSignType(getCurrentUser(), signType)
    }

    // Refreshes the sign icon whenever the selected sign type changes
    private fun subscribeToSignChanges() {
        disposable = EventBus.getInstance().observe()
                .filter(SignStateFilter)
                .subscribe(SignIconSubscriber(), ErrorLogger)
    }

    private object SignStateFilter : Function1<BusEvent, Boolean> {
        override fun invoke(event: BusEvent): Boolean {
            return event.type == EventType.SELECTED_SIGN_TYPE ||
                    event.type == EventType.GLOBAL_SIGN_TYPE_CHOOSER_CLOSED
        }
    }

    /**
     * Bus errors are only logged, so a failure ends this subscription without crashing the view.
     */
    private object ErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            Logger.d(error)
        }
    }

    /**
     * The event payload is ignored; the sign type is always reread from preferences, so both event
     * types lead to the same refresh.
     */
    private fun SignIconSubscriber.onSignChanged(signEvent: BusEvent) {
        setUserSignIcon(AppPreferences.getInstance().getSignType())
    }

    private inner class SignIconSubscriber : Function1<BusEvent, Unit> {
        override fun invoke(signEvent: BusEvent) = onSignChanged(signEvent)
    }

}
