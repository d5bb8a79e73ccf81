/*
 * Holds mutable, Serializable flags for which social networks are allowed. Each flag defaults to
 * false, and Gson binds it to its lowercase JSON key.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equality is by reference; the property faceBook
 * reads the JSON key facebook.
 */
class AllowedSocialNetworks(
    @SerializedName("facebook")
    var faceBook: Boolean = false,
    @SerializedName("instagram")
    var instagram: Boolean = false,
    @SerializedName("pinterest")
    var pinterest: Boolean = false,
    @SerializedName("twitter")
    var twitter: Boolean = false,
    @SerializedName("linkedin")
    var linkedin: Boolean = false,
    @SerializedName("behance")
    var behance: Boolean = false,
    @SerializedName("dribbble")
    var dribbble: Boolean = false
): Serializable
