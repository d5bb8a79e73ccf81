/*
 * Posts one ongoing, low-importance notification under a fixed channel and id. The notification is
 * titled with the live events string and shows the bowl's name, and release cancels it by the same
 * id.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The ongoing notification of the room the user is in, naming its bowl; release takes it away.
 */
class NotificationController(private val context: Context) {

    /**
     * Null when the service is not a NotificationManager, and then setup and release do nothing.
     */
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    fun setup(bowl: BackendBowl?): NotificationController {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager?.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.live_events), NotificationManager.IMPORTANCE_LOW))
        }
        // A null bowl leaves the notification without content text.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.aqua_drawer_fish)
            .setContentTitle(context.getString(R.string.live_events))
            .setContentText(bowl?.name)
            .setOngoing(true)
            .build()
        // Because the id is fixed, each further setup replaces the shown notification rather than
        // adding another one.
        manager?.notify(NOTIFICATION_ID, notification)
        return this
    }

    fun release() {
        manager?.cancel(NOTIFICATION_ID)
    }

    private companion object {
        const val CHANNEL_ID = "live_room"
        const val NOTIFICATION_ID = 3
    }
}
