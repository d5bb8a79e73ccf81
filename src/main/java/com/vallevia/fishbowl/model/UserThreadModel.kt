/*
 * Models one conversation thread that Gson maps from JSON under the annotated keys, with its
 * source, participants, and thread and user state. Equality and hashing use only id, so two copies
 * of a thread with different states still match. The class also acts as a Comparator that orders
 * threads by threadState's last message date.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase
import app.support.DateUtils
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import java.util.Comparator

/**
 * stateValue is copied from usersState once, when the constructor runs, so later assignments to
 * usersState leave it unchanged; a null usersState gives 0.
 */
open class UserThreadModel(@SerializedName("_id") var id:String? = null,
                           @SerializedName("date") var date:String? = null,
                           @SerializedName("creatorId") var creatorId:String? = null,
                           @SerializedName("sourceContent") var sourceContent:SourceContent? = null,
                           @SerializedName("sourceFeed") var sourceFeed:SourceFeed? = null,
                           @SerializedName("users") var users:RealmList<ThreadUser>? = null,
                           @SerializedName("threadState") var threadState:ThreadState? = null,
                           @SerializedName("usersState") var usersState:UserState? = null,
                           var lastSeenDate:String? = null,
                           var stateValue:Int = usersState?.value ?: 0,
                           @SerializedName("isContactThread") var isContactThread:Boolean? = false

):SerializableBase(), Comparator<UserThreadModel> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserThreadModel

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the id alone, as equals compares it alone.
        return 31 * 31 + (id?.hashCode() ?: 0)
    }

    // Newest last message first; missing dates count as now
    override fun compare(o1: UserThreadModel?, o2: UserThreadModel?): Int {
        // Each side resolves to a date string before it is parsed, so a null thread, threadState
        // or lastMessageDate counts as the current time.
        val m1Date = o1?.threadState?.lastMessageDate  ?: DateUtils.getCurrentTimestamp()
        val m1 = DateUtils.parseTimestampOrNow(m1Date)
        val m2Date = o2?.threadState?.lastMessageDate ?: DateUtils.getCurrentTimestamp()
        val m2 = DateUtils.parseTimestampOrNow(m2Date)
        return when {
                // The signs are reversed to give descending order: if o1 is older than o2, the
                // result is 1, so o2 sorts ahead of it.
                m1.before(m2) -> 1
                m1.after(m2) -> -1
                else -> 0
        }
    }

}
