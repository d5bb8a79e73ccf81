package com.vallevia.fishbowl.model

import java.util.ArrayList

import ul.c_2

/**
 * All fields default to null, including the invites list.
 */
class InviteUserBody(
	@c_2("countryCode")
	var countryCode: String? = null,
	
	@c_2("source")
	var source: String? = null,
	
	@c_2("invites")
	var invites: ArrayList<Invite>? = null,
	
	)
