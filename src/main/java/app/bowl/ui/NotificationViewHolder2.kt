/*
 * Binds one notification row, filling its texts, read-state background, initials or icon images
 * and arrow, and wiring its taps. Every view is set from the Notification on each bind, because a
 * recycled row would otherwise keep the previous row's state. Taps on the avatar images start a
 * profile request through buildRequest with UserProfileRequest. A tap elsewhere on the row goes to
 * clickListener along with the adapter position.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dravetra.buildRequest
import app.support.DateUtils
import app.util.ViewUtils
import app.util.getColorWithContext
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.Notification

class NotificationViewHolder2(
    private val view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Assigned by whoever owns the holder; while it is null, row taps do nothing.
     */
    var clickListener: ((Int, Notification) -> Unit)? = null

    fun bind(notification: Notification) = with(view) {
        val userId = notification.userId
        // Avatar listeners are set for a user's picture and cleared otherwise, so a recycled row
        // keeps no earlier user's profile click.
        if (notification.isNotificationIconUserPicture && !userId.isNullOrEmpty()) {
            // Set notification listeners on user picture - going to this user's profile
            findViewById<ImageView>(ViewIds.notificationIcon).setOnClickListener { onUserAvatarClick(userId, it) }
            findViewById<ImageView>(ViewIds.notification_icon_background_iv).setOnClickListener { onSubUserAvatarClick(userId, it) }
        } else {
            // setOnClickListener makes a view clickable even when the listener is null, so
            // isClickable is reset afterwards to leave these taps to the row.
            findViewById<ImageView>(ViewIds.notificationIcon).apply { setOnClickListener(null); isClickable = false }
            findViewById<ImageView>(ViewIds.notification_icon_background_iv).apply { setOnClickListener(null); isClickable = false }
        }

        findViewById<RelativeLayout>(ViewIds.notificationLayout).setBackgroundColor(
            when {
                // Opened notifications get a transparent background, and unread ones take the
                // theme's unreadNotification colour.
                notification.wasOpened() -> android.R.color.transparent.getColorWithContext(view.context)
                else -> ViewUtils.getAttrColor(this@with, R.attr.unreadNotification)
            }
        )

        findViewById<TextView>(ViewIds.date).text = DateUtils.formatRelativeAge(notification.date)
        findViewById<TextView>(ViewIds.notificationData).text = notification.dataText
        findViewById<TextView>(ViewIds.notificationTextView).text = notification.notificationText

        // True only when initials are wanted and present. It picks initials over images here and
        // drives the visibility toggles below.
        val initialsAreNotEmpty = notification.shouldDisplayInitials && !notification.userInitials.isNullOrEmpty()
        if (initialsAreNotEmpty) {
            findViewById<TextView>(ViewIds.initials_tv).text = notification.userInitials
            findViewById<TextView>(ViewIds.sub_user_initials_tv).text = notification.userInitials
        } else {
            when (notification.notificationType) {
                // For type 15 the notification icon is loaded into the background view and the
                // foreground icon is hidden.
                15 -> {
                    findViewById<ImageView>(ViewIds.notification_icon_background_iv).loadImage(notification.notificationIcon)
                    findViewById<ImageView>(ViewIds.notificationIcon).apply {
                        setVisibility(View.GONE)
                    }
                }
                else -> {
                    // Other types fall back to the default drawable when no background icon is
                    // set. They also make the foreground icon visible again in case an earlier
                    // type 15 row hid it.
                    findViewById<ImageView>(ViewIds.notification_icon_background_iv).loadImage(
                        notification.backgroundIcon ?: R.drawable.ic_default_notification
                    )
                    findViewById<ImageView>(ViewIds.notificationIcon).apply {
                        loadImage(notification.notificationIcon)
                        setVisibility(View.VISIBLE)
                    }
                }
            }
        }

        // With initials, both initials views show and the background image is gone; without them,
        // the reverse.
        findViewById<TextView>(ViewIds.initials_tv).apply { ViewUtils.setVisible(this, initialsAreNotEmpty) }
        findViewById<ImageView>(ViewIds.notification_icon_background_iv).apply { ViewUtils.setGone(this, initialsAreNotEmpty) }
        findViewById<TextView>(ViewIds.sub_user_initials_tv).apply { ViewUtils.setVisible(this, initialsAreNotEmpty) }
        // The arrow shows only when there is a push payload or at least one navigation entry.
        findViewById<ImageView>(ViewIds.arrow_iv).apply {
            ViewUtils.setGone(
                this,
                notification.pushNotificationPayload == null && notification.navigations.isNullOrEmpty()
            )
        }

        // adapterPosition is read when the tap happens, so it reflects the row's current place in
        // the adapter.
        ViewUtils.setOnSingleClickListener(this) { clickListener?.invoke(adapterPosition, notification) }
    }

    private fun onSubUserAvatarClick(userId: String, view: View) {
        openUserProfile(userId)
    }

    private fun onUserAvatarClick(userId: String, view: View) {
        openUserProfile(userId)
    }

    private fun openUserProfile(userId: String) {
        buildRequest(UserProfileRequest(userId))
    }
}
