/*
 * Describes one invitee whose fields are all nullable and default to null, so a caller can set any
 * subset; each field has a matching JSON name.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

class Invite (
    @SerializedName("contactId")
    var contactId: String? = null,

    @SerializedName("firstName")
    var firstName: String? = null,

    @SerializedName("lastName")
    var lastName: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("type")
    var type: Int? = null,
)
