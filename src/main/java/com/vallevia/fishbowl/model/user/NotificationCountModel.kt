/*
 * Pairs an empty-list flag with a new-notification count that is set independently of it.
 */
package com.vallevia.fishbowl.model.user

data class NotificationCountModel(val isEmptyList: Boolean, val newNotifications: Int)
