package com.vallevia.fishbowl.model

import app.list.SerializableBase
import java.io.Serializable

/**
 * Every field defaults to empty or zero, so the model can be built with no arguments and fill
 * itself from the serialized keys.
 */
class NetworkingUsersImagesExampleModel(

	@SerializableBase("name")
	var name: String = "",

	@SerializableBase("numberOfNetworkingUsers")
	var numberOfNetworkingUsers: Int = 0,

	@SerializableBase("profileImages")
	var profileImages: ArrayList<String> = arrayListOf(),
) : Serializable
