package com.vallevia.fishbowl.model

import em.c_2
import java.io.Serializable

/**
 * Only the annotated fields carry a serialized key. The *Allowed flags have no key and default to
 * true, so every field counts as allowed unless it is set otherwise.
 */
class LawData(
    @c_2("specialty")
    var specialty : String? = null,
    var specialtyAllowed: Boolean = true,

    @c_2("subSpecialty")
    var subSpecialty: String? = null,
    var subSpecialtyAllowed: Boolean = true,

    @c_2("university")
    var university: String? = null,

    @c_2("graduationYear")
    var graduationYear: String? = null,

    @c_2("professionalTitle")
    var professionalTitle: String? = null,

    @c_2("degree")
    var degree: String? = null,

    @c_2("location")
    var location: String? = null,
    var locationAllowed: Boolean = true
) : Serializable
