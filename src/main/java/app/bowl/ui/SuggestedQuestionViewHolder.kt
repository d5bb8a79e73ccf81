package app.bowl.ui

import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.NotificationManagerCompat
import app.navigation.Navigator
import com.vallevia.fishbowl.R.id as ViewIds
import app.util.setOnClick
import com.vallevia.fishbowl.model.SuggestedQuestionModel

class SuggestedQuestionViewHolder(private val rootView: View) : FeedItemViewHolder(rootView) {
    private var suggestedQuestion: SuggestedQuestionModel? = null
    private var enabledView: View? = null
    private var disabledView: View? = null
    private var notificationsEnabled = true

    /**
     * Runs the reply callback, which may be absent, before opening system notification settings.
     */
    private fun dismissWithCallback() {
        getOnReplyTap()?.invoke()
        Navigator.getInstance().openNotificationSettings()
    }

    /**
     * Only the stub inflated in bindCommonViews receives a listener; the other reference stays
     * null.
     */
    override fun bindClickListeners() {
        enabledView?.setOnClick {
            actionListener?.sendPostUpdate(bindingAdapterPosition, index, suggestedQuestion?.postModel)
        }
        disabledView?.setOnClick { dismissWithCallback() }
        rootView.findViewById<AppCompatButton>(ViewIds.v_nng_open_settings_btn)?.setOnClick { dismissWithCallback() }
    }

    override fun bindCommonViews() {
        // Notification permission is checked again on every bind, so the row follows changes made
        // in system settings.
        notificationsEnabled = NotificationManagerCompat.from(rootView.context).areNotificationsEnabled()
        suggestedQuestion = model as? SuggestedQuestionModel
        // Which stub is inflated depends on whether notifications are enabled
        if (notificationsEnabled) {
            // A ViewStub can be inflated only once; after that it is removed from the hierarchy,
            // so a rebind keeps the view inflated the first time.
            enabledView = rootView.findViewById<ViewStub>(ViewIds.notifications_enabled_stub)?.inflate() ?: enabledView
        } else {
            disabledView = rootView.findViewById<ViewStub>(ViewIds.notifications_disabled_stub)?.inflate() ?: disabledView
        }
    }
}
