package com.vallevia.fishbowl.model

import ul.c_2
import java.io.Serializable
import java.util.ArrayList

class MutualContacts : Serializable {
    /**
     * totalContacts may be null and is set apart from users, so it need not equal users.size.
     */
    @c_2("totalContacts")
    var totalContacts: Int? = null

    @c_2("userId")
    var userId: String? = null

    @c_2("users")
    var users: ArrayList<User> = ArrayList()
}
