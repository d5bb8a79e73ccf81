/*
 * Receives RTC engine callbacks and turns speaker volumes, per-user network quality and remote
 * audio state into EventBus events. Each event carries the user id as a Long, passed through
 * unsignedIntToLong when the int is negative. A lost connection opens an error dialog on the
 * activity held by Navigator. Disconnected or failed state changes and local audio changes are
 * only logged, and the remaining overrides only pass through to the base class.
 */
package app.support

import app.support.AndroidUtils as KeyboardUtils
import androidx.appcompat.app.AppCompatActivity
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.dialogs.ErrorDialogs
import logging.Logger
import app.navigation.Navigator
import com.vallevia.fishbowl.model.AgoraConnectionStateModel
import com.vallevia.fishbowl.model.AgoraMicroStateModel
import com.vallevia.fishbowl.model.AgoraVoiceIndication
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler

class AgoraEventHandler: IRtcEngineEventHandler()  {

	override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
		super.onAudioVolumeIndication(speakers, totalVolume)
		// A null array posts nothing; otherwise one voice-indication event is posted per speaker.
		speakers?.forEach {
			// Negative uids are unsigned values that overflowed the int range
			val uid = if (it.uid < 0) KeyboardUtils.unsignedIntToLong(it.uid) else it.uid.toLong()
			EventBus.getInstance().post(BusEvent(EventType.AGORA_VOICE_INDICATION, AgoraVoiceIndication(uid, it.volume)))
		}
	}

	override fun onConnectionLost() {
		super.onConnectionLost()
		// The dialog is shown only when Navigator's context is an AppCompatActivity, and
		// runOnUiThread moves it onto that activity's UI thread whatever thread delivered the
		// callback.
		val context = Navigator.getInstance().context
		(context as? AppCompatActivity)?.runOnUiThread {
			(context as? AppCompatActivity)?.let {
				ErrorDialogs.showError(it) { }
			}
		}
	}

	override fun onConnectionStateChanged(state: Int, reason: Int) {
		super.onConnectionStateChanged(state, reason)
		// Other states, such as connecting or connected, are dropped without logging.
		if (state == Constants.CONNECTION_STATE_DISCONNECTED || state == Constants.CONNECTION_STATE_FAILED) {
			val data = "Agora connection changed: $state, $reason"
			Logger.error(data)
		}
	}

	override fun onError(err: Int) {
		super.onError(err)
	}

	override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
		super.onJoinChannelSuccess(channel, uid, elapsed)
	}

	override fun onLeaveChannel(stats: RtcStats?) {
		super.onLeaveChannel(stats)
	}

	override fun onLocalAudioStateChanged(state: Int, error: Int) {
		super.onLocalAudioStateChanged(state, error)
		Logger.d("State: $state, Error: $error")
	}

	override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
		super.onNetworkQuality(uid, txQuality, rxQuality)
		val id = if (uid < 0) KeyboardUtils.unsignedIntToLong(uid) else uid.toLong()
		// Posted under AGORA_CONNECTION_CHANGED although it carries the send and receive quality
		// values rather than a connection state.
		EventBus.getInstance().post(BusEvent(EventType.AGORA_CONNECTION_CHANGED, AgoraConnectionStateModel(id, txQuality, rxQuality)))
	}

	override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
		super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
		val id = if (uid < 0) KeyboardUtils.unsignedIntToLong(uid) else uid.toLong()
		EventBus.getInstance().post(BusEvent(EventType.AGORA_MUTE, AgoraMicroStateModel(id, state)))
	}

	override fun onUserJoined(uid: Int, elapsed: Int) {
		super.onUserJoined(uid, elapsed)
	}

	override fun onUserOffline(uid: Int, reason: Int) {}
}
