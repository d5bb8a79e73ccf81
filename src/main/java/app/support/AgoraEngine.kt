/*
 * Wraps one Agora RtcEngine for a voice room. initialize builds and configures the engine,
 * joinChannel enters a room, the mute, speaker and role methods adjust it, and leaveChannel tears
 * it down. Every later call goes through the nullable engine field, so calls made before
 * initialize or after leaveChannel do nothing.
 */
package app.support

import android.content.Context
import com.vallevia.fishbowl.model.AgoraVoice
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.agoraEncryptionMode
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.internal.EncryptionConfig

class AgoraEngine {
    private var engine: RtcEngine? = null
    private var eventHandler: AgoraEventHandler? = null

    fun initialize(context: Context, agoraParams: AgoraVoice) {
        eventHandler = AgoraEventHandler()
        // The engine starts as a listener in a live-broadcast channel with remote streams muted by
        // default, so remote audio stays silent until it is unmuted.
        engine = RtcEngine.create(context, agoraParams.appId, eventHandler).apply {
            setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE)
            setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            enableAudioVolumeIndication(
                agoraParams.volumeCheckInterval,
                agoraParams.volumeSmoothing,
                true)
            setDefaultMuteAllRemoteAudioStreams(true)

            // Encryption is turned on only when the settings exist, are enabled and map to a known
            // mode; otherwise the engine runs without it.
            agoraParams.encryption?.let { encryption ->
                if (encryption.enabled) {
                    val mode = encryption.agoraEncryptionMode()
                    mode?.let {
                        enableEncryption(encryption.enabled,
                            EncryptionConfig().also {
                                it.encryptionKey = encryption.key
                                it.encryptionMode = mode
                            })
                    }
                }
            }
        }
    }

    fun joinChannel(agoraParams: AgoraVoice, roomId: String) {
        // A null or empty token skips the join silently, and the uid is converted with toInt.
        agoraParams.token?.takeIf { it.isNotEmpty() }?.let {
            engine?.joinChannel(it, roomId, null, agoraParams.uid.toInt())
        }
    }

    fun leaveChannel() {
        engine?.leaveChannel()
        engine?.removeHandler(eventHandler)
        eventHandler = null
        // destroy releases the engine instance, so initialize must run again before any later
        // join.
        RtcEngine.destroy()
        engine = null
    }

    fun muteLocalAudio() {
        // The mute state comes from SelroVioManager.isMuted, not from a parameter.
        engine?.muteLocalAudioStream(SelroVioManager.isMuted)
    }

    fun muteRemoteAudio(muteList: ArrayList<ConvoUserModel>?) {
        muteList?.forEach {
            engine?.muteRemoteAudioStream(it.agoraVoiceUid.toInt(), false)
        }
    }

    fun muteAllRemoteAudio(mute: Boolean) {
        engine?.muteAllRemoteAudioStreams(mute)
    }

    fun setSpeakerphoneEnabled(enabled: Boolean) {
        engine?.setEnableSpeakerphone(enabled)
    }

    fun setClientRole(role: Int) {
        engine?.setClientRole(role)
    }
}
