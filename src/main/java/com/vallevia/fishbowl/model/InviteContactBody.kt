package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites

import java.io.Serializable

import ul.c_2

class InviteContactBody(val inviteType: String): Serializable {
	
	
	@c_2("relatedItemId")
	var relatedItemId: String? = null
	
	@c_2("signType")
	var signType: SignType? = null
	
	@c_2("place")
	var place: String = "inapp"
	
	@c_2("contact")
	var contact: BackendContactForInvites = BackendContactForInvites()
}
