package app.support

import android.util.Base64
import app.prefs.Prefs
import java.security.SecureRandom

/**
 * The key of the encrypted Realm file: made at random the first time and kept in the preferences,
 * so the same file opens on every later start.
 */
class EncryptionKeyProvider {

    fun encryptionKey(): ByteArray {
        Prefs.getString(KEY_PREF, null)?.let { return Base64.decode(it, Base64.NO_WRAP) }
        val key = ByteArray(KEY_LENGTH).also { SecureRandom().nextBytes(it) }
        Prefs.putString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP))
        return key
    }

    private companion object {
        const val KEY_PREF = "realm_encryption_key"
        const val KEY_LENGTH = 64
    }
}
