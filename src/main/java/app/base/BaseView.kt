/*
 * Declares the screen operations a presenter can call on its activity, all implemented by
 * BaseActivity: strings and context, toasts, in-app pop-ups, the locked-user sheet, titles,
 * closing and launching for a result. The pop-up defaults, 3000 ms and no listener, let callers
 * pass just a model and a type.
 */
package app.base

import android.content.Context
import android.content.Intent
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel

interface BaseView {

    fun getStringById(resourceId: Int): String

    fun showInAppNotification(
        notificationModel: InAppPopUpModel,
        type: InAppNotificationType,
        durationMillis: Long = 3000L,
        dismissListener: ((dismissId: Int) -> Unit)? = null,
    )

    fun launchActivityForResult(intent: Intent)

    fun getContext2(): Context

    fun showTitleRes(titleRes: Int, startMargin: Float?, endMargin: Float?)

    fun getBaseActivity(): BaseActivity<*, *>

    fun closeScreen()

    fun toggleLockedUserSheet(show: Boolean)

    fun isVisible(): Boolean

    fun showToastRes(messageRes: Int)

    fun showMessage(message: String)

    fun onBannerClosed()

    /**
     * A null margin leaves that side of the title view unchanged.
     */
    fun setCustomTitle(title: String, startMargin: Float? = null, endMargin: Float? = null)
}

/** The hosting activity, as presenters written in Kotlin read it. */
val BaseView.baseActivity: BaseActivity<*, *>
    get() = getBaseActivity()

/** The screen's context, as presenters written in Kotlin read it. */
val BaseView.context: Context
    get() = getContext2()
