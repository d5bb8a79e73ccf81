/*
 * Holds the app's shared encrypted Realm and its configuration, and init must run before either is
 * read. init builds the encrypted configuration, moving a plaintext default realm into the
 * encrypted file on first run. If opening fails twice, it rebuilds with a configuration that
 * deletes the realm when a migration is needed. close2 closes the instance and deletes the realm
 * file.
 */
package app.support

import android.content.Context

import com.vallevia.fishbowl.model.realm.FishbowlRealmMigration

import timber.log.Timber

import io.realm.Realm
import io.realm.RealmConfiguration

import java.io.File

object RealmManager {
    lateinit var realm : Realm
    lateinit var configuration: RealmConfiguration

    private val migration = FishbowlRealmMigration()

    /**
     * Both configurations share schema version 16 and the same migration, so an older plaintext
     * file is migrated on open before its data is copied.
     */
    private fun createEncryptedConfig(deleteRealmIfMigrationNeeded: Boolean): RealmConfiguration {
        val encryptionKey = EncryptionKeyProvider().encryptionKey()

        val encryptedRealmConfig = RealmConfiguration.Builder()
                .schemaVersion(16L)
                .name("encrypted.realm")
                .migration(migration)
                .encryptionKey(encryptionKey)
        if (deleteRealmIfMigrationNeeded) {
            encryptedRealmConfig.deleteRealmIfMigrationNeeded()
        }
        val builtEncryptedRealmConfig = encryptedRealmConfig.build()

        val encryptedRealmFile = File(builtEncryptedRealmConfig.path)
        // Realm.getInstance creates the plaintext file if none exists, so a first install copies
        // an empty realm.
        if (!encryptedRealmFile.exists()) {
            // No encrypted file yet: move the data of the plaintext realm into it
            val plaintextConfig = RealmConfiguration.Builder()
                    .schemaVersion(16L)
                    .migration(migration)
                    .build()
            val plaintextRealm = Realm.getInstance(plaintextConfig)
            // Copy data to a new realm file while doing encryption
            plaintextRealm.writeEncryptedCopyTo(encryptedRealmFile, encryptionKey)
            // The instance is closed before the plaintext realm is passed to Realm.deleteRealm.
            plaintextRealm.close()
            Realm.deleteRealm(plaintextConfig)
        }

        return builtEncryptedRealmConfig
    }

    private fun openRealm(): Realm = Realm.getInstance(configuration)

    fun close2() {
        if (!realm.isClosed()) {
            realm.close()
        }
        // Realm.deleteRealm runs even when the instance was already closed.
        Realm.deleteRealm(configuration)
    }

    fun init(context: Context) {
        Realm.init(context)
        // configuration must be assigned before openRealm, which reads it.
        configuration = createEncryptedConfig(false)
        realm = try {
            openRealm()
        } catch (e1: Exception) {
            Timber.e(e1)
            try {
                Realm.getInstance(configuration)
            } catch (e2: Exception) {
                Timber.e(e2)
                // The rebuilt configuration lets Realm delete and recreate the file when the
                // schema needs migration, which loses its data.
                configuration = createEncryptedConfig(true)
                openRealm()
            }
        }
    }
}
