/*
 * Holds optional legal-profession profile details that Gson maps by the given JSON keys.
 * Specialty, subSpecialty and location each carry a Boolean Allowed flag that defaults to true.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each SerializedName key matches its property name. The unannotated Allowed flags also map under
 * their own names.
 */
class LawData(
    @SerializedName("specialty")
    var specialty : String? = null,
    var specialtyAllowed: Boolean = true,

    @SerializedName("subSpecialty")
    var subSpecialty: String? = null,
    var subSpecialtyAllowed: Boolean = true,

    @SerializedName("university")
    var university: String? = null,

    @SerializedName("graduationYear")
    var graduationYear: String? = null,

    @SerializedName("professionalTitle")
    var professionalTitle: String? = null,

    @SerializedName("degree")
    var degree: String? = null,

    @SerializedName("location")
    var location: String? = null,
    var locationAllowed: Boolean = true
) : Serializable
