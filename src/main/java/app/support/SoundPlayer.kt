/*
 * Plays short sounds in two ways: playOnce uses a fresh MediaPlayer per call, while play uses one
 * lazily built SoundPool. The pool path keeps a map from resource id to the loaded sample and its
 * state. The first play of a resource only starts loading, and the pool's load listener plays it
 * once ready; later plays go straight to the pool. A muted preference stops the pool path.
 */
package app.support

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool

import com.vallevia.fishbowl.FishbowlApplication

import app.prefs.Prefs

import java.util.HashMap

/**
 * Plays sound effects using Android's SoundPool.
 */
object SoundPlayer {

    private val loadedSounds = HashMap<Int, LoadedSound?>()
    private var soundPool: SoundPool? = null

    /**
     * Plays a one-shot sound using MediaPlayer.
     */
    fun playOnce(context: Context, resId: Int) {
        // Creates a new player on every call and releases it when playback completes.
        val player = MediaPlayer.create(context, resId)
        // Each player frees itself when done.
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    /**
     * Plays a sound by resource ID, loading it if needed.
     */
    fun play(resId: Int) {
        // The pool is built on the first play, even when muted.
        if (soundPool == null) {
            soundPool = createSoundPool()
        }

        if (Prefs.getBoolean("volume_muted", false)) return

        // An entry exists once loading starts, so only a resource's first play loads it.
        if (loadedSounds[resId] != null) {
            playSound(resId)
        } else {
            loadSound(resId)
        }
    }

    private fun createSoundPool(): SoundPool {
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        return SoundPool.Builder()
            .setAudioAttributes(attrs)
            .build()
    }

    /**
     * The music stream level as a fraction, e.g. 5 of 15 gives 0.333.
     */
    private fun getVolume(): Float {
        val audioManager = FishbowlApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        return current / max
    }

    private fun loadSound(resId: Int) {
        val loaded = loadedSounds[resId]
        if (loaded?.state == SoundLoadState.LOADING) return

        val soundId = soundPool?.load(FishbowlApplication.instance, resId, 1)
        // The entry starts in LOADING, keyed by resource, with the pool's sample id.
        loadedSounds[resId] = soundId?.let { LoadedSound(it) }

        // There is one listener for the whole pool; it finds the resource by the sample id
        // that finished loading.
        soundPool?.setOnLoadCompleteListener { _, sampleId, _ ->
            loadedSounds.entries.firstOrNull { it.value?.soundId == sampleId }?.key?.let { onSoundLoaded(it) }
        }
    }

    /**
     * Marks the sample ready and plays it.
     */
    private fun onSoundLoaded(resId: Int) {
        loadedSounds[resId]?.state = SoundLoadState.LOADED
        playSound(resId)
    }

    private fun playSound(resId: Int) {
        val loaded = loadedSounds[resId] ?: return
        // Same volume on both channels, priority 1, no loop and normal rate.
        soundPool?.play(loaded.soundId, getVolume(), getVolume(), 1, 0, 1f)
    }

    private enum class SoundLoadState { LOADING, LOADED }

    private class LoadedSound(val soundId: Int) {
        var state: SoundLoadState = SoundLoadState.LOADING
    }
}
