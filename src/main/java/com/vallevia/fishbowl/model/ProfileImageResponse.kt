/*
 * Gson-mapped, Serializable response with profile and background image URLs; each is null when the
 * JSON omits it.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProfileImageResponse(
    @SerializedName("profileImageUrl") var profileImageUrl: String? = null,
    @SerializedName("profileBackgroundImageUrl") var profileBackgroundImageUrl: String? = null
) : Serializable
