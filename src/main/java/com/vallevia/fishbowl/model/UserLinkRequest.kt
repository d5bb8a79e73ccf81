/*
 * Holds a profile URL and SocialNetworks data under their Gson names; it is open and Serializable,
 * and only this module can construct it.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class UserLinkRequest internal constructor(
    @SerializedName("profileUrl") var profileUrl: String? = null,
    @SerializedName("socialNetworks")var socialNetworks: SocialNetworks? = null
): Serializable
