/*
 * Shows a full-width drop-down hint below an anchor, fills its text from a SignType, then plays
 * two animations in turn before it closes itself. showForSignType starts the chain:
 * playExitAnimation runs top_to_bottom_animation, its end hands playEnterAnimation to a TickTimer,
 * and the end of bottom_to_top_animation dismisses the popup and then calls dismissCallback. The
 * context is held weakly and every string lookup and animation load reads it again, so once it is
 * cleared the text becomes null and neither animation starts.
 */
package app.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import app.support.TickTimer
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.SignType
import java.lang.ref.WeakReference

class SignTypeTooltip : PopupWindow {

    private var contextRef: WeakReference<Context>? = null

    constructor(context: WeakReference<Context>?) {
        this.contextRef = context

        contentView = LayoutInflater.from(contextRef?.get()).inflate(R.layout.tooltip_sign_type, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = LinearLayout.LayoutParams.MATCH_PARENT
    }

    var dismissCallback: (() -> Unit)? = null

    /**
     * Maps the sign type to display text; null and any type not listed fall to the pending text.
     * For Company and STATE_AND_SCHOOL_TYPE, the word school or company is formatted into
     * company_sign_type, chosen by the current user's companySubType; a null user gets the company
     * word.
     */
    private fun signTypeText(signType: SignType?): String? {
        return when(signType) {
            SignType.FirstLastName -> {
                contextRef?.get()?.getString(R.string.profile_sign_type)
            }

            SignType.STATE_AND_SCHOOL_TYPE,
            SignType.Company -> {
                val currentUser = getCurrentUser()
                val typeText = if (currentUser?.companySubType == CompanySubType.SCHOOL) contextRef?.get()?.getString(R.string.school)
                else contextRef?.get()?.getString(R.string.company)
                contextRef?.get()?.getString(R.string.company_sign_type, typeText)
            }

            SignType.SUBJECT_AND_SCHOOL_TYPE,
            SignType.Title -> {
                contextRef?.get()?.getString(R.string.title_sign_type)
            }

            else -> {
                contextRef?.get()?.getString(R.string.title_still_pending)
            }
        }

    }

    private fun playEnterAnimation(animatedView: View?) {
        contextRef?.get() ?: return
        AnimationUtils.loadAnimation(contextRef?.get(), R.anim.bottom_to_top_animation).let {
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Dismissal comes before the callback, so the callback runs with the popup
                    // already closed.
                    dismiss()
                    dismissCallback?.invoke()
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            animatedView?.startAnimation(it)
        }
    }

    private fun playExitAnimation(animatedView: View?) {
        contextRef?.get() ?: return
        AnimationUtils.loadAnimation(contextRef?.get(), R.anim.top_to_bottom_animation).let {
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // Starts the second half of the chain on the same view through TickTimer, with
                    // the arguments 1000 and 2000.
                    TickTimer({ playEnterAnimation(animatedView) }, 1000, 2000).start()
                }

                override fun onAnimationStart(animation: Animation) {

                }

            })
            animatedView?.startAnimation(it)
        }
    }

    /**
     * Shows the popup before setting its text and starting the animation chain; the call returns
     * at once, and the popup closes only when the second animation ends.
     */
    fun showForSignType(anchor: View, signType: SignType?) {
        showAsDropDown(anchor)

        val signTypeTextView = contentView?.findViewById<TextView>(R.id.sign_type_text_tv)
        signTypeTextView?.text = signTypeText(signType)

        val animatedView = contentView?.findViewById<RelativeLayout>(R.id.sign_type_tooltip_rl)
        playExitAnimation(animatedView)
    }


}
