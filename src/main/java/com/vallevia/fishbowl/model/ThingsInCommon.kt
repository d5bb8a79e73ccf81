/*
 * Gson-mapped, serializable set of optional counts, a location, an education and an experience.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null and stays null when its JSON key is absent.
 */
class ThingsInCommon(
    @SerializedName("feeds") var feeds: Int? = null,
    @SerializedName("contacts") var contacts: Int? = null,
    @SerializedName("location") var location: String? = null,
    @SerializedName("education") var education: UserEducation? = null,
    @SerializedName("experience") var experience: UserOrganization? = null
) : Serializable
