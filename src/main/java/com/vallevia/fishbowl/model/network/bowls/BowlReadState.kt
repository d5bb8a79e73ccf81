package com.vallevia.fishbowl.model.network.bowls

import app.cache.bowl.RoomInfoCache
import app.support.RealmManager
import com.vallevia.fishbowl.dataLayer.realm.BowlCurrentUserInformationRealm

/**
 * Messages posted in the bowl since the user last read it on this device: the bowl's message count
 * less the count stored when it was read.
 */
val BackendBowl.numberOfUnreadMessages: Int
    get() = ((bowlState?.countOfMessages ?: 0) - RoomInfoCache.getOrCreate(id).position).coerceAtLeast(0)

/** Whether the user has opened the bowl on this device. */
val BackendBowl.wasOpened: Boolean
    get() = RoomInfoCache.getOrCreate(id).wasOpened

/** Counts every message of the bowl as read, without marking the bowl opened. */
fun BackendBowl.resetUnreadMessages() {
    val info = RoomInfoCache.getOrCreate(id)
    save(info) { it.position = bowlState?.countOfMessages ?: 0 }
}

/** Counts that many more of the bowl's messages as read, up to all of them. */
fun BackendBowl.increaseNumberOfReadMessages(count: Int) {
    val info = RoomInfoCache.getOrCreate(id)
    save(info) { it.position = (it.position + count).coerceAtMost(bowlState?.countOfMessages ?: 0) }
}

/** Marks the bowl opened and, when resetMessages is set, its messages read. */
fun markBowlAsRead(bowl: BackendBowl, resetMessages: Boolean = true) {
    val info = RoomInfoCache.getOrCreate(bowl.id)
    save(info) {
        it.wasOpened = true
        if (resetMessages) it.position = bowl.bowlState?.countOfMessages ?: 0
    }
}

private fun save(info: BowlCurrentUserInformationRealm, change: (BowlCurrentUserInformationRealm) -> Unit) {
    val realm = RealmManager.realm
    realm.beginTransaction()
    change(info)
    realm.insertOrUpdate(info)
    realm.commitTransaction()
}
