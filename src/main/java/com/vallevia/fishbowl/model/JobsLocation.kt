/*
 * Immutable location record with a numeric id plus location type, place, state and country names.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

data class JobsLocation(
    val id: Long,
    val locationType: String,
    val locationName: String,
    val stateAbbreviation: String,
    val stateName: String,
    val countryName: String
) : SerializableBase()
