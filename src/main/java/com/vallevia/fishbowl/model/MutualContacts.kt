/*
 * Gson-mapped mutual-contact summary for a user id: a nullable total count plus a list of users,
 * which starts empty rather than null.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class MutualContacts : Serializable {
    @SerializedName("totalContacts")
    var totalContacts: Int? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("users")
    var users: ArrayList<User> = ArrayList()
}
