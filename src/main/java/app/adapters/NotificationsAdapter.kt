/*
 * Lists notifications, using the banner layout for in-app types 0 and 1 and the standard row with
 * a click listener for any other type. updateNotifications replaces the list and lets DiffUtil
 * work out which rows to insert, remove, move or redraw.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.NotificationViewHolder
import app.bowl.ui.NotificationViewHolder2
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Notification

class NotificationsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val notifications = arrayListOf<Notification>()
  /**
   * Handed to NotificationViewHolder2 at creation, so it must be set before rows are created.
   */
  private var onNotificationClickListener: ((Int, Notification) -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater: LayoutInflater = LayoutInflater.from(parent.context)
    return when (viewType) {
        0 -> {
            val itemView = inflater.inflate(R.layout.view_holder_notification_banner, parent, false)
            NotificationViewHolder(itemView)
        }
        1 -> {
            val itemView = inflater.inflate(R.layout.view_holder_notification_banner, parent, false)
            NotificationViewHolder(itemView)
        }
        else -> {
            val itemView = inflater.inflate(R.layout.view_holder_notification, parent, false)
            NotificationViewHolder2(itemView).apply {
                clickListener = onNotificationClickListener
            }
        }
    }
  }

  fun setOnNotificationClickListener(l: ((Int, Notification) -> Unit)?) {
    onNotificationClickListener = l
  }

  fun updateNotifications(newNotifications: ArrayList<Notification>) {
    // The diff must run before clear, because the callback's old list is this same list object.
    // calculateDiff finishes here, so its result stays valid after the list changes.
    val diffResult = DiffUtil.calculateDiff(NotificationDiffCallback(notifications, newNotifications))
    notifications.clear()
    notifications.addAll(newNotifications)
    diffResult.dispatchUpdatesTo(this)
  }

  override fun getItemCount(): Int = notifications.size

  override fun getItemViewType(position: Int): Int = notifications[position].inAppType

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val notification = notifications[position]
      when (holder) {
          is NotificationViewHolder2 -> holder.bind(notification)
          is NotificationViewHolder -> holder.bindNotification(notification)
      }
  }

  private class NotificationDiffCallback(private val oldNotification: ArrayList<Notification>,
                                         private val newNotification: ArrayList<Notification>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldNotification.size

    override fun getNewListSize(): Int = newNotification.size

    /**
     * Whether two rows are the same item depends on Notification's equals.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldNotification[oldItemPosition] == newNotification[newItemPosition]
    }

    /**
     * A matched row is redrawn only when its opened state or in-app type differs.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldNotification[oldItemPosition].wasOpened() == newNotification[newItemPosition].wasOpened() && oldNotification[oldItemPosition].inAppType == newNotification[newItemPosition].inAppType
    }
  }
}
