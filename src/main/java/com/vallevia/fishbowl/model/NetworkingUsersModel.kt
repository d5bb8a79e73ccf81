/*
 * A view-holder item whose type defaults to BOWL_NETWORKING_USERS; Gson fills the bowl name and
 * the user list, and both stay null when absent.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.google.gson.annotations.SerializedName
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class NetworkingUsersModel(
	val type: Int = ViewHolderModelType.BOWL_NETWORKING_USERS,
) : ViewHolderModel(viewHolderModelType = type) {

	@SerializedName("name")
	var bowlName: String? = null

	@SerializedName("users")
	var users: ArrayList<User>? = null

	var bowl: BackendBowl? = null
}
