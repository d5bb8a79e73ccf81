/*
 * Realm- and Gson-mapped set of integer thread limits and counters keyed by an Int primary key,
 * all defaulting to 0; the JSON key currentThreadsNumber fills currentThreadNumbers.
 */
package com.vallevia.fishbowl.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class ThreadConfiguration(
    id: Int = 0,
    @SerializedName("maxCountOfThreads")
    var maxCountOfThreads: Int = 0,
    @SerializedName("currentThreadsNumber")
    var currentThreadNumbers: Int = 0,
    @SerializedName("minLoveScore")
    var minLoveScore: Int = 0,
    @SerializedName("initialPostingTime")
    var initialPostingTime: Int = 0,
) : RealmObject(), Serializable {

    @PrimaryKey
    var id: Int = id
}
