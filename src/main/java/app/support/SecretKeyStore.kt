/*
 * Returns a 64-byte random key that is created once and kept Base64-encoded in CacheStore, so
 * later calls return the same bytes.
 */
package app.support

import android.util.Base64
import storage.CacheStore
import java.security.SecureRandom

class SecretKeyStore {
    private fun encodeKey(key: ByteArray): String = Base64.encodeToString(key, Base64.DEFAULT)
    private fun decodeKey(key: String): ByteArray = Base64.decode(key, Base64.DEFAULT)

    private fun generateKey(): ByteArray {
        val key = ByteArray(64)
        SecureRandom().nextBytes(key)
        return key
    }

    fun getSecretKey(): ByteArray {
        var encodedKey = CacheStore.getString("secret_key", "")
        val key: ByteArray
        // An empty stored string means no key yet; any other value is decoded as it is.
        if(encodedKey.isEmpty()) {
            key = generateKey()
            encodedKey = encodeKey(key)
            CacheStore.putString("secret_key", encodedKey)
        } else {
            key = decodeKey(encodedKey)
        }

        return key
    }
}
