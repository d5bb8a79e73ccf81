/*
 * Serializable details of an invited user where sign has no default, so every caller must pass it,
 * even as null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import app.json.adapters.AppDate

data class InvitedUserResponse(
	val firstName: String? = null,
	val lastName: String? = null,
	val date: AppDate? = null,
	val userRegistrationState: Int = 0,
	val profileImageUrl: String? = null,
	val accent: String? = null,
	val companyName: String? = null,
	val sign: PostSign?,
) : Serializable
