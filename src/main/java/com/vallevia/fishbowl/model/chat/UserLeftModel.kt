/*
 * Same shape as UserAcceptedModel: internal user id and thread id, compared by value.
 */
package com.vallevia.fishbowl.model.chat

import java.io.Serializable

data class UserLeftModel(val internalUserId: String, val threadId: String): Serializable
