/*
 * Each constant builds the in-app popup view for one notification kind from an InAppPopUpModel.
 * Every constant except UNKNOWN inflates its own layout with no parent and fills text and images
 * from the model. All but INTERNAL_NOTIFICATION also wire the optional callback, passing a view id
 * so the caller knows what was tapped. The root is cast to LinearLayout, so a layout with any
 * other root type yields null, which UNKNOWN always returns.
 */
package com.vallevia.fishbowl.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView

enum class InAppNotificationType: InAppNotificationTypeActions {
    /**
     * Returns null, so this kind produces no view.
     */
    UNKNOWN {
        override fun getInAppView(
            inAppPopupModel: InAppPopUpModel,
            ctx: Context,
            function: ((id: Int) -> Unit)?
        ): LinearLayout? = null
    },
    GENERAL {
        override fun getInAppView(
            inAppPopupModel: InAppPopUpModel,
            ctx: Context,
            function: ((id: Int) -> Unit)?
        ): LinearLayout? {
            return (View.inflate(ctx, R.layout.view_in_app_general_notification, null) as? LinearLayout)?.apply {
                // Inside apply, id is the root's own id, so any tap on the popup reports the root
                // layout id.
                setOnClickListener { function?.invoke(id) }
                // Only subTitle is shown; the model's title is unused here.
                initTextView(this, R.id.general_notification_title_tv, inAppPopupModel.subTitle)
            }
        }
    },
    DM_NOTIFICATION {
        override fun getInAppView(
            inAppPopupModel: InAppPopUpModel,
            ctx: Context,
            function: ((id: Int) -> Unit)?
        ): LinearLayout? {
            return (View.inflate(ctx, R.layout.view_in_app_dm_notification, null) as? LinearLayout)?.apply {
                setOnClickListener { function?.invoke(id) }
                // initTextView skips an id that is missing or not a TextView.
                initTextView(this, R.id.title_tv, inAppPopupModel.title)
                initTextView(this, R.id.sub_title_tv, inAppPopupModel.subTitle)
            }
        }
    },
    CONVO_ROOM {
        override fun getInAppView(
            inAppPopupModel: InAppPopUpModel,
            ctx: Context,
            function: ((id: Int) -> Unit)?
        ): LinearLayout? {
            // The layout label lets nested blocks pass the root to getButton.
            return (View.inflate(ctx, R.layout.view_convo_room_notification, null) as? LinearLayout)?.apply layout@{
                // A missing payload or texts object sets null text.
                findViewById<TextView>(R.id.v_crn_convo_room_in_app_text_tv).text = inAppPopupModel.selroVioPayload?.selroVioTexts?.inAppText
                findViewById<ProfileAvatarView>(R.id.v_crn_user_profile_pav).apply {
                    inAppPopupModel.selroVioPayload?.convoUserModel?.let {
                        // Initials come from the first character of each name; a null or empty
                        // name adds nothing to the initials.
                        val smallName = "${it.firstName?.firstOrNull() ?: ""}${it.lastName?.firstOrNull() ?: ""}"
                        loadAvatar(it.profileImageUrl, smallName)
                    }
                }

                // Only notification type 3 gets a close button
                val isCloseBtnVisible = inAppPopupModel.selroVioPayload?.notificationType?.let {
                    // A null payload or type counts as false, like any type but 3.
                    it == 3
                } ?: false

                // Type 3 shows the close icon and spacers and hides dismiss; any other type does
                // the reverse.
                findViewById<ImageView>(R.id.v_crn_close_iv).apply {
                    visibility = if (isCloseBtnVisible) View.VISIBLE else View.GONE
                    // it is the tapped view, so the callback gets the close icon's id.
                    setOnClickListener { function?.invoke(it.id) }
                }
                findViewById<TextView>(R.id.v_crn_dismiss_tv).apply {
                    visibility = if (isCloseBtnVisible) View.GONE else View.VISIBLE
                    val dismiss = inAppPopupModel.selroVioPayload?.selroVioTexts?.dismissBtnText.orEmpty()
                    // getButton finds this view again under the root, sets its text, background
                    // and text color resources, and wires the callback.
                    getButton(R.id.v_crn_dismiss_tv, this@layout, dismiss, R.drawable.btn_bg_ripple_purple_13_radius_100, R.color.white, function)
                }
                findViewById<TextView>(R.id.v_crn_accept_tv).apply {
                    val accept = inAppPopupModel.selroVioPayload?.selroVioTexts?.acceptBtnText.orEmpty()
                    // Accept gets its own background and text color resources and the same
                    // callback as dismiss.
                    getButton(R.id.v_crn_accept_tv, this@layout, accept, R.drawable.btn_bg_ripple_white_radius_100_light, R.color.grey12, function)
                }
                findViewById<Space>(R.id.v_crn_left_s).apply {
                    visibility = if (isCloseBtnVisible) View.VISIBLE else View.GONE
                }
                findViewById<Space>(R.id.v_crn_right_s).apply {
                    visibility = if (isCloseBtnVisible) View.VISIBLE else View.GONE
                }
            }
        }
    },
    INTERNAL_NOTIFICATION {
        override fun getInAppView(
            inAppPopupModel: InAppPopUpModel,
            ctx: Context,
            function: ((id: Int) -> Unit)?
        ): LinearLayout? {
            return (View.inflate(ctx, R.layout.view_internal_notification, null) as? LinearLayout)?.apply {
                val internalMessagePayload = inAppPopupModel.internalMessagePayload
                findViewById<ImageView>(R.id.v_internal_notification_iv).apply {
                    // A non-null image URL wins; the drawable resource is only the fallback.
                    loadImage(this, internalMessagePayload?.imageUrl ?: internalMessagePayload?.imageDrawableRes)
                }
                findViewById<TextView>(R.id.v_internal_notification_title_tv).text = internalMessagePayload?.title
            }
        }
    };

    /**
     * Sets text only when the id resolves to a TextView under the parent; otherwise does nothing.
     */
    fun initTextView(view: ViewGroup, viewId: Int, text: String) {
        (view.findViewById<View>(viewId) as? TextView)?.text = text
    }
}
