/*
 * Binds an in-app banner that prompts the user to add either work experience or education, chosen
 * by inAppType: 0 selects experience and any other value selects education. That choice sets the
 * icon, title, banner drawable and banner width. openAddActivity applies the same test to pick the
 * activity opened on click. The data and body text come from the notification, and the body view
 * is hidden when its text is null or empty.
 */
package app.bowl.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import app.support.ScreenUtils
import app.util.getCurrentUser
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.Notification
import com.vallevia.fishbowl.ui.activities.AddEducationActivity
import com.vallevia.fishbowl.ui.activities.AddExperienceActivity

class NotificationViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    private fun openAddActivity(notification: Notification, view: View) {
        // This is the same test as in bindNotification, so the activity opened always matches the
        // banner that is shown.
        val clazz = if (notification.inAppType == 0) {
            AddExperienceActivity::class.java
        } else {
            AddEducationActivity::class.java
        }
        Navigator.getInstance().startActivity6(clazz, null)
    }

    fun bindNotification(notification: Notification) {
        // The banner image's params are cast to RelativeLayout.LayoutParams, and their width is
        // changed in place in both branches below.
        val linkLayoutParams = rootView.findViewById<ImageView>(ViewIds.notification_banner_iv).layoutParams as RelativeLayout.LayoutParams
        if (notification.inAppType == 0) {
            val user = getCurrentUser()
            // The current user's company icon is used when its URL is present; otherwise the image
            // is cleared and the experience icon is set as the background.
            if (user?.companyIconUrl != null) {
                val iconIV = rootView.findViewById<ImageView>(ViewIds.notification_banner_icon_iv)
                loadImage(iconIV, user.companyIconUrl)
            } else {
                rootView.findViewById<ImageView>(ViewIds.notification_banner_icon_iv).setImageDrawable(null)
                rootView.findViewById<ImageView>(ViewIds.notification_banner_icon_iv).setBackgroundResource(R.drawable.ic_experience)
            }
            rootView.findViewById<TextView>(ViewIds.notification_banner_title_tv).setText(R.string.add_experience)
            rootView.findViewById<ImageView>(ViewIds.notification_banner_iv).setBackgroundResource(R.drawable.ic_experience_notification_banner)
            linkLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // The image is cleared so that a company icon loaded by an earlier experience bind
            // does not stay on top of the education background.
            rootView.findViewById<ImageView>(ViewIds.notification_banner_icon_iv).setImageDrawable(null)
            rootView.findViewById<ImageView>(ViewIds.notification_banner_icon_iv).setBackgroundResource(R.drawable.ic_education)
            rootView.findViewById<TextView>(ViewIds.notification_banner_title_tv).setText(R.string.add_education)
            rootView.findViewById<ImageView>(ViewIds.notification_banner_iv).setBackgroundResource(R.drawable.ic_education_notification_banner)
            // The education banner gets a fixed width derived from 130 dp, while the experience
            // banner wraps its content.
            linkLayoutParams.width = ScreenUtils.dpToPx(130f).toInt()
        }

        rootView.findViewById<TextView>(ViewIds.notification_banner_data_tv).text = notification.dataText
        val notificationText = rootView.findViewById<TextView>(ViewIds.notification_banner_text_tv)
        notificationText.text = notification.notificationText
        notificationText.setVisible(!notification.notificationText.isNullOrEmpty())

        // The listener is replaced on every bind and captures this notification, so a recycled row
        // opens the activity for its current item.
        rootView.setOnClickListener { view ->
            openAddActivity(notification, view)
        }
    }
}
