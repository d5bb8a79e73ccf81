/*
 * Holds a Gson-mapped, Serializable summary of networking users: a name, a user count and profile
 * image strings, each defaulting to empty or zero.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NetworkingUsersImagesExampleModel(

	@SerializedName("name")
	var name: String = "",

	@SerializedName("numberOfNetworkingUsers")
	var numberOfNetworkingUsers: Int = 0,

	@SerializedName("profileImages")
	var profileImages: ArrayList<String> = arrayListOf(),
) : Serializable
