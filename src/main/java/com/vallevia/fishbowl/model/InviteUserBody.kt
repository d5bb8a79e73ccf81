/*
 * Batches invites with a country code and source; every field is nullable and defaults to null.
 */
package com.vallevia.fishbowl.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class InviteUserBody(
	@SerializedName("countryCode")
	var countryCode: String? = null,
	
	@SerializedName("source")
	var source: String? = null,
	
	@SerializedName("invites")
	var invites: ArrayList<Invite>? = null,
	
	)
