/*
 * Holds one socket.io connection to the real-time server and turns its chat events into Gson
 * models posted on the EventBus as CHAT_EVENT, alongside connected and lost bus events. On connect
 * and on thread creation it emits a subscribe carrying the cached session token. connect() also
 * starts a 20-second heartbeat that emits heartbeat on each tick and calls connect on the socket
 * while isConnected is true, which only the error listener sets. The socket, the flag and the
 * active heartbeat request are shared by the listeners, connect(), disconnect() and the tick
 * handler.
 */
package app.chat.socket

import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.chat.socket.ChatEventType.*
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import storage.CacheStore
import app.support.StringUtils
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.ThreadCanceled
import com.vallevia.fishbowl.model.chat.UserAcceptedModel
import com.vallevia.fishbowl.model.chat.UserLeftModel
import com.google.gson.Gson
import io.reactivex.Observable
import org.json.JSONObject
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.io.Serializable
import java.util.concurrent.TimeUnit

object ChatSocketManager {

    /**
     * Set false by the connect listener and true by the error listener; connect() starts the
     * heartbeat only while it is false, and each tick reconnects only while it is true.
     */
    @JvmStatic
    var isConnected: Boolean = false
        private set

    /**
     * The heartbeat request now running; a tick stream keeps going only while this still holds its
     * own request, and null lets startHeartbeat build a new one.
     */
    private var heartbeatSubject: RetryableRequest<Long>? = null

    /**
     * Clears the flag so later ticks stop calling connect on the socket, then sends the subscribe
     * for the cached token on every connect.
     */
    private val onConnectHandler = Emitter.Listener {
        isConnected = false
        EventBus.getInstance().post(BusEvent(EventType.DM_CONNECTION_CONNECTED))
        subscribeWithToken()
    }
    private val onDisconnectHandler = Emitter.Listener { EventBus.getInstance().post(BusEvent(EventType.DM_CONNECTION_LOST)) }

    private val onUserLeftHandler = Emitter.Listener { args -> dispatchEvent(args, USER_LEFT) }
    private val onUserAcceptedHandler = Emitter.Listener { args -> dispatchEvent(args, USER_ACCEPTED_THREAD) }
    private val onUserRejectedHandler = Emitter.Listener { args -> dispatchEvent(args, USER_REJECTED_THREAD) }
    private val onHiddenHandler = Emitter.Listener { args -> dispatchEvent(args, HIDDEN) }
    private val onNewMessageHandler = Emitter.Listener { args -> dispatchEvent(args, NEW_MESSAGE) }
    private val onThreadCreatedHandler = Emitter.Listener {
        subscribeWithToken()
        dispatchEvent(it, THREAD_CREATED)
    }
    /**
     * Only sets the flag to true; the next heartbeat tick then connects the socket again.
     */
    private val onErrorHandler = Emitter.Listener { isConnected = true }

    private var socket: Socket? = null

    fun connect() {
        // Returns early when the existing socket is connected, so handlers are not registered
        // twice.
        if (socket?.connected() == true) {
            return
        }
        // A stale socket has all its listeners removed and is disconnected before a new one is
        // built, so no events from it reach the shared listeners.
        socket?.let {
            it.off()
            it.disconnect()
        }
        // At most 10 reconnection attempts 5 milliseconds apart, over the websocket transport
        // alone.
        val options = IO.Options().apply {
            reconnectionAttempts = 10
            reconnectionDelay = 5L
            transports = arrayOf("websocket")
        }
        val monitoredSocket = IO.socket(StringUtils.getServerSettings().realTimeServer, options).apply {
            on("connect", onConnectHandler)
            on("disconnect", onDisconnectHandler)
            on(USER_LEFT.eventName, onUserLeftHandler)
            on(USER_ACCEPTED_THREAD.eventName, onUserAcceptedHandler)
            on(USER_REJECTED_THREAD.eventName, onUserRejectedHandler)
            on(HIDDEN.eventName, onHiddenHandler)
            on(THREAD_CREATED.eventName, onThreadCreatedHandler)
            on(NEW_MESSAGE.eventName, onNewMessageHandler)
            on(ERROR.eventName, onErrorHandler)
            connect()
        }
        socket = monitoredSocket

        // startHeartbeat also returns when a request exists, so calling connect() again does not
        // stack a second interval.
        if (!isConnected) {
            startHeartbeat()
        }
    }

    fun disconnect() {
        socket?.let {
            // Each off() call must pass the same listener instance that connect() registered with
            // on() for that event.
            it.disconnect()
            it.off("connect", onConnectHandler)
            it.off("disconnect", onDisconnectHandler)
            it.off(USER_LEFT.eventName, onUserLeftHandler)
            it.off(USER_ACCEPTED_THREAD.eventName, onUserAcceptedHandler)
            it.off(USER_REJECTED_THREAD.eventName, onUserRejectedHandler)
            it.off(HIDDEN.eventName, onHiddenHandler)
            it.off(THREAD_CREATED.eventName, onThreadCreatedHandler)
            it.off(NEW_MESSAGE.eventName, onNewMessageHandler)
            it.off(ERROR.eventName, onErrorHandler)
        }
        // The next tick's takeWhile then sees a request other than its own and completes, stopping
        // the heartbeat; a later connect() can start a fresh one.
        heartbeatSubject = null
    }

    /**
     * Parses the first listener argument, re-serialised to a string, into the model for the event
     * type and posts it as CHAT_EVENT; null or empty arguments post nothing, and
     * USER_REJECTED_THREAD posts a null payload.
     */
    private fun dispatchEvent(args: Array<Any>?, eventType: ChatEventType) {
        if (args.isNullOrEmpty()) {
            return
        }
        val threadNotification = args[0] as JSONObject
        val gson = Gson()
        val threadObject: Serializable? = when (eventType) {
            NEW_MESSAGE -> gson.fromJson(threadNotification.toString(), ChatPostModel::class.java)
            THREAD_CREATED -> gson.fromJson(threadNotification.toString(), UserThreadModel::class.java)
            USER_LEFT -> gson.fromJson(threadNotification.toString(), UserLeftModel::class.java)
            USER_ACCEPTED_THREAD -> gson.fromJson(threadNotification.toString(), UserAcceptedModel::class.java)
            HIDDEN -> gson.fromJson(threadNotification.toString(), ThreadCanceled::class.java)
            else -> null
        }
        EventBus.getInstance().post(BusEvent(EventType.CHAT_EVENT, threadObject))
    }

    private fun subscribeWithToken() {
        // Without a cached token, or with no socket yet, no subscribe is emitted.
        val token = CacheStore.getString("fishbowl_token", "")
        if (token.isNotEmpty()) {
            socket?.emit("subscribe", JSONObject().apply {
                put("session", token)
            })
        }
    }

    private fun startHeartbeat() {
        if (heartbeatSubject == null) {
            // First tick at once, then every 20 seconds; share() lets all subscribers use one
            // timer.
            val observable = Observable.interval(0, 20, TimeUnit.SECONDS)
                    .map { it }
                    .share()
            buildRequest<Long>(HeartbeatSubscriber(observable))
        }
    }

    private class HeartbeatSubscriber(
            private val observable: Observable<Long>
    ) : (RetryableRequest<Long>) -> Unit {

        /**
         * Stores the request as the active one before submitting, so the identity check in
         * takeWhile holds from the first tick until disconnect() or a newer request replaces it.
         */
        override fun invoke(value: RetryableRequest<Long>): Unit {
            heartbeatSubject = value
            value.submit(observable.takeWhile { heartbeatSubject === value })
            value.onNext = HeartbeatTickHandler()
        }

        private class HeartbeatTickHandler : (Long) -> Unit {
            override fun invoke(value: Long): Unit {
                // Connects again only once the error handler has set the flag to true; the
                // heartbeat emit below runs on every tick either way.
                if (isConnected) {
                    socket?.connect()
                }
                socket?.emit("heartbeat")
            }
        }
    }
}
