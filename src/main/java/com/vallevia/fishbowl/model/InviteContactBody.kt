/*
 * Body for inviting a single contact, where only inviteType must be given and every other field
 * starts from a default.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class InviteContactBody(val inviteType: String): Serializable {
	
	
	@SerializedName("relatedItemId")
	var relatedItemId: String? = null
	
	@SerializedName("signType")
	var signType: SignType? = null
	
	@SerializedName("place")
	var place: String = "inapp"
	
	/**
	 * Starts as a new empty contact object, so it is non-null from construction.
	 */
	@SerializedName("contact")
	var contact: BackendContactForInvites = BackendContactForInvites()
}
