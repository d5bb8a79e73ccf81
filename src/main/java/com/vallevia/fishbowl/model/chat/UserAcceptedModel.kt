/*
 * Serializable pair of internal user id and thread id; equal ids make equal instances.
 */
package com.vallevia.fishbowl.model.chat

import java.io.Serializable

data class UserAcceptedModel(val internalUserId: String, val threadId: String): Serializable
