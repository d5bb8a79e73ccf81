/*
 * Runs an Agora voice session as a foreground service. onStartCommand reads the bowl, Agora
 * parameters and room id from the start intent, starts the session through ConvoRoomManager, mutes
 * remote audio, then calls showForegroundNotification. That method creates the channel, builds the
 * collapsed and expanded RemoteViews, and attaches a tap intent that opens SelroVioActivity above
 * the start screen before calling startForeground. On Android versions before O, no notification
 * is built and startForeground is not called. onDestroy drops the expanded view and removes the
 * foreground notification.
 */
package com.vallevia.fishbowl.utility.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.navigation.IntentFactory
import app.support.SelroVioManager as ConvoRoomManager
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AgoraVoice
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.SelroVioActivity

class AgoraServiceUtil : Service() {
    private var notificationManager: NotificationManager? = null
    private var notification: Notification? = null
    /**
     * Holds the expanded notification layout from the latest start; onDestroy sets it to null.
     */
    private var remoteViews: RemoteViews? = null

    /**
     * Binding is not supported, so the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteViews = null
        stopForeground(true)
        stopSelf()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when(it.action){

            }
            val bowl = it.getSerializableExtra(SERVICE_EXTRA_BOWL) as? BackendBowl
            val agoraParams = it.getSerializableExtra(SERVICE_EXTRA_AGORA_PARAMS) as AgoraVoice
            // A missing room id is passed on as an empty string.
            val roomId = it.getStringExtra(SERVICE_EXTRA_ROOM_ID)?:""
            ConvoRoomManager.startAgora(baseContext, bowl,  agoraParams, roomId)
            ConvoRoomManager.setAgoraRemoteMute(true)
            showForegroundNotification(bowl)
        }
        // With START_STICKY, the system may recreate the service with a null intent, and the let
        // block then skips starting a session or notification.
        return START_STICKY
    }

    private fun showForegroundNotification(bowl: BackendBowl?){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val packageName: String = "com.vallevia.fishbowl"
            // The channel id is the package name, so every start reuses one channel.
            val CHANNEL_ID =   packageName
            createNotificationChannel(CHANNEL_ID)
            // The expanded view is kept in a field, while the collapsed view is built inline
            // below.
            remoteViews =buildExpandedView(bowl)
            val startIntent = IntentFactory().createStartIntent(baseContext)
            val intent = IntentFactory().createActivityIntent(baseContext, SelroVioActivity::class.java)
            // The start intent sits beneath SelroVioActivity, so a tap opens the room with the
            // start screen behind it. API 31+ requires the mutability flag.
            val resultIntent = PendingIntent.getActivities(
                this,
                0,
                arrayOf(startIntent, intent),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setAutoCancel(false)
                .setContentTitle(bowl?.name)
                .setContentText(getBowlTitle(bowl))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.drawable.aqua_drawer_fish )
                .setCustomContentView(buildCollapsedView(bowl))
                .setCustomBigContentView(remoteViews)
                .setOngoing(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(resultIntent)
                .build()

            // Designate as foreground service with Service.startForeground().
            // You don't need to call NotificationManager#notify().
            if (notification != null) {
                notification!!.flags = Notification.FLAG_AUTO_CANCEL
            }

            // Before API 33, the two-argument startForeground is used; from API 33 on, the media
            // playback service type is passed as well.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) startForeground(
                FOREGROUND_SERVICE_ID,
                notification
            ) else notification?.also {
                startForeground(FOREGROUND_SERVICE_ID, it, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            }
        }
    }
    private fun createNotificationChannel(CHANNEL_ID: String) {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.let {
            // IMPORTANCE_NONE with private lockscreen visibility keeps this background channel as
            // unobtrusive as the system allows.
            val notificationChannel = NotificationChannel(CHANNEL_ID, "Background Service",
                NotificationManager.IMPORTANCE_NONE)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            it.createNotificationChannel(notificationChannel)
        }
    }

    private fun buildCollapsedView(bowl: BackendBowl?):RemoteViews{
        val collapsedView =  RemoteViews(this.packageName, R.layout.notification_collapsed_view)
        collapsedView.setTextViewText(R.id.n_collapsed_title_tv, getBowlTitle(bowl))
        return collapsedView
    }

    private fun buildExpandedView(bowl: BackendBowl?):RemoteViews{
        val expandedView =  RemoteViews(this.packageName, R.layout.notification_expanded_view)
        expandedView.setTextViewText(R.id.n_expanded_bowl_name_tv, getBowlTitle(bowl))
        return expandedView
    }

    /**
     * Example: a bowl that is null or named "" gives the current room model's topic, which may
     * itself be null, while a bowl named "Tank" gives "Tank".
     */
    private fun getBowlTitle(bowl:BackendBowl?):String?{
        return if(bowl?.name.isNullOrEmpty()){
          ConvoRoomManager.getRoomModel()?.topic
        }else{
          bowl?.name
        }
    }

    companion object{
        /**
         * Callers must put the start intent's extras under these exact keys.
         */
        const val SERVICE_EXTRA_BOWL = "com.vallevia.fishbowl.utility,service_extra_bowl"
        const val SERVICE_EXTRA_AGORA_PARAMS = "com.vallevia.fishbowl.utility,service_extra_agora_params"
        const val SERVICE_EXTRA_ROOM_ID = "com.vallevia.fishbowl.utility,service_extra_room_id"
        const val FOREGROUND_SERVICE_ID = 2
    }
}
