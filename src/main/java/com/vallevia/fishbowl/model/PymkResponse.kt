/*
 * Gson-mapped, Serializable page holding a user list and two counts. The counts have private
 * setters, so only deserialization fills them, and the JSON key "totalCount" lands in totalCounts.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PymkResponse : Serializable {
    @SerializedName("totalCount")
    var totalCounts: Int = 0
        private set

    @SerializedName("users")
    val users: ArrayList<User> = ArrayList<User>()

    @SerializedName("countOfUsers")
    var countOfUsers: Int = 0
        private set
}
