package app.database

import io.realm.Realm
import io.realm.RealmModel

/** Reads from the default Realm. */
object RealmQueries {

    /** Every stored object of the given object's class. */
    fun <T : RealmModel> findAll(model: T): List<T> = Realm.getDefaultInstance().use { it.copyFromRealm(it.where(model.javaClass).findAll()) }
}
