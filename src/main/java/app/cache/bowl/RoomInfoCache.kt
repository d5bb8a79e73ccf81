/*
 * Keeps an in-memory map from bowl id to the stored per-user bowl record, filled from all such
 * Realm records on first use. Unknown ids get a new default record written to Realm and cached, so
 * later lookups return that instance.
 */
package app.cache.bowl

import app.support.RealmManager
import com.vallevia.fishbowl.dataLayer.realm.BowlCurrentUserInformationRealm
import java.util.HashMap

object RoomInfoCache {

    private val cacheByBowlId = HashMap<String, BowlCurrentUserInformationRealm>()

    init {
        loadCachedInfo()
    }

    private fun createRealm(bowlId: String): BowlCurrentUserInformationRealm {

        val batch = BowlCurrentUserInformationRealm()
        batch.bowlId = bowlId
        batch.position = 0
        batch.wasOpened = false
        batch.active = false

        val realm = RealmManager.realm
        realm.beginTransaction()
        realm.insertOrUpdate(batch)
        realm.commitTransaction()

        cacheByBowlId.put(bowlId, batch)

        return batch
    }

    private fun loadCachedInfo() {
        val realm = RealmManager.realm
        val cached = realm.where(BowlCurrentUserInformationRealm::class.java).findAll()
        for (info in cached) {
            val bowlId = info.bowlId
            // Of stored records sharing a bowl id, the one iterated last wins.
            cacheByBowlId.put(bowlId, info)
        }
    }

    fun getOrCreate(bowlId: String): BowlCurrentUserInformationRealm {
        return cacheByBowlId.get(bowlId) ?: createRealm(bowlId)
    }
}
