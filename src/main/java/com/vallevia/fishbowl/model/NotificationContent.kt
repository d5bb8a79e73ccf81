/*
 * Wraps one content string, compared by value as a data class.
 */
package com.vallevia.fishbowl.model

data class NotificationContent(
	val content: String,
)
