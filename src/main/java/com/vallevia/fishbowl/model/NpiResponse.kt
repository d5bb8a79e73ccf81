package com.vallevia.fishbowl.model

import app.list.SerializableBase

/**
 * Every field is nullable because any key may be absent from the response.
 */
class NpiResponse(

	@SerializableBase("firstName")
	val firstName: String?,

	@SerializableBase("lastName")
	val secondName: String?,

	@SerializableBase("gender")
	val gender: String?,

	@SerializableBase("location")
	val location: String?,

	@SerializableBase("specialty")
	val specialty: String?,

	@SerializableBase("subSpeciality")
	val subSpeciality: String?,

	@SerializableBase("companyName")
	val companyName: String?,
)
