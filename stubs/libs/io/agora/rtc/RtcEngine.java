// Stand-in for Agora's RTC SDK 3 (io.agora.rtc.RtcEngine), which Maven Central does not serve and
// whose audio runs only on a device. No sound is captured or played: the one engine of the process
// keeps the channel, role and mute state it is given and answers on the main thread with the
// callbacks the SDK gives for them (connection state, join, role change, local audio state, leave).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.internal.EncryptionConfig;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {

    private static RtcEngine instance;

    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String appId;
    private String channel;
    private int uid;
    private int role = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private boolean localMuted;
    private boolean allRemoteMuted;
    private boolean speakerphone;
    private EncryptionConfig encryption;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        if (handler != null) handlers.add(handler);
    }

    /** One engine per process, as in the SDK; a second create returns the first until destroy. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        if (instance == null) {
            instance = new RtcEngine(appId, handler);
        } else if (handler != null && !instance.handlers.contains(handler)) {
            instance.handlers.add(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance.handlers.clear();
            instance = null;
        }
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int newRole) {
        if (newRole != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
                && newRole != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE) return -2;
        int old = role;
        role = newRole;
        if (channel != null && old != newRole) {
            for (IRtcEngineEventHandler h : handlersCopy()) post(() -> h.onClientRoleChanged(old, newRole));
        }
        return 0;
    }

    /**
     * The arguments are ignored and onAudioVolumeIndication is never called, while the SDK calls
     * it every interval milliseconds once the interval is positive.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return 0;
    }

    public int enableEncryption(boolean enabled, EncryptionConfig config) {
        encryption = enabled ? config : null;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // A null or empty token is refused with -2 here, while the SDK joins with a null token
        // when the project uses no certificate.
        if (token == null || token.isEmpty() || channelName == null || channelName.isEmpty()) return -2;
        if (channel != null) return -17;
        channel = channelName;
        uid = optionalUid;
        for (IRtcEngineEventHandler h : handlersCopy()) {
            post(() -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, 1));
            // The callback gets the uid as passed, 0 included, while the SDK reports the uid it
            // assigned when 0 is passed.
            post(() -> h.onJoinChannelSuccess(channelName, optionalUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        for (IRtcEngineEventHandler h : handlersCopy()) {
            post(() -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
            post(() -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, 5));
        }
        return 0;
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        int state = muted ? Constants.LOCAL_AUDIO_STREAM_STATE_STOPPED : Constants.LOCAL_AUDIO_STREAM_STATE_RECORDING;
        for (IRtcEngineEventHandler h : handlersCopy()) post(() -> h.onLocalAudioStateChanged(state, 0));
        return 0;
    }

    public int muteRemoteAudioStream(int remoteUid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    private List<IRtcEngineEventHandler> handlersCopy() {
        return new ArrayList<>(handlers);
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
