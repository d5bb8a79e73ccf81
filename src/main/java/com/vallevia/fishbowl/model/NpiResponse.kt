/*
 * Gson maps nullable profile fields from a response. The JSON key lastName fills secondName, so
 * keep that annotation if the property is renamed.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

class NpiResponse(

	@SerializedName("firstName")
	val firstName: String?,

	@SerializedName("lastName")
	val secondName: String?,

	@SerializedName("gender")
	val gender: String?,

	@SerializedName("location")
	val location: String?,

	@SerializedName("specialty")
	val specialty: String?,

	@SerializedName("subSpeciality")
	val subSpeciality: String?,

	@SerializedName("companyName")
	val companyName: String?,
)
