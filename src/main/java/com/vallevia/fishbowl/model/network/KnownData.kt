package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName

/**
 * What the server already knows about the person signing up; the sign-up steps start from these values.
 */
class KnownData(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("crowdId") var crowdId: String? = null,
)
