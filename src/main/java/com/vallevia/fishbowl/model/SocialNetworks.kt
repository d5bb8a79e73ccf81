/*
 * Holds one nullable link string per social network, which Gson fills from lowercase JSON keys;
 * the faceBook property reads the "facebook" key. The @field: target puts each annotation on the
 * backing field, which is where Gson looks for it.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SocialNetworks(
    @field:SerializedName("facebook") var faceBook: String? = null,
    @field:SerializedName("instagram") var instagram: String? = null,
    @field:SerializedName("pinterest") var pinterest: String? = null,
    @field:SerializedName("twitter") var twitter: String? = null,
    @field:SerializedName("linkedin") var linkedin: String? = null,
    @field:SerializedName("behance") var behance: String? = null,
    @field:SerializedName("dribbble") var dribbble: String? = null
) : Serializable
