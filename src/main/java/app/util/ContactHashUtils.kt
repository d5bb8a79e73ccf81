package app.util

import app.database.RealmQueries
import com.vallevia.fishbowl.model.network.contacts.BackendContactForUploading
import com.vallevia.fishbowl.model.realm.ContactHashModel
import io.realm.Realm

/**
 * A contact is new when its toString() is not among the stored hashes; a null hash counts as "".
 */
fun List<BackendContactForUploading>.filterNewContacts(): List<BackendContactForUploading> {
    val hashes = RealmQueries.findAll(ContactHashModel()).map {
        it.hash ?: ""
    }
    val result = mutableListOf<BackendContactForUploading>()

    forEach { contact ->
        if (!hashes.contains(contact.toString())) {
            result.add(contact)
        }
    }

    return result
}

fun List<BackendContactForUploading>.saveContactHashes() {
    val models = map {
        ContactHashModel(it.toString())
    }
    // The transaction stores one hash per contact, so filterNewContacts skips these contacts next
    // time.
    val realm = Realm.getDefaultInstance()
    realm.beginTransaction()
    realm.insertOrUpdate(models)
    realm.commitTransaction()
    realm.close()
}
