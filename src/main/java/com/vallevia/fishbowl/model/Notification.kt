/*
 * A Realm-stored notification that Gson fills from JSON. The date arrives as a string, and
 * updateDateForSorting turns it into dateForSorting. The opened flag is reached only through its
 * getter and setter.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import app.support.DateUtils as DateTimeUtils
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.Date

open class Notification : RealmObject()
{
	@SerializedName("userId")
	var userId: String? = null

	@SerializedName("date")
	var date: String? = null
	/**
	 * Stays null until updateDateForSorting runs. Call that again whenever date changes, because
	 * the two fields are not kept in step.
	 */
	var dateForSorting: Date? = null

	@SerializedName("notificationIcon")
	var notificationIcon: String? = null

	@SerializedName("backgroundIcon")
	var backgroundIcon: String? = null

	@SerializedName("notificationText")
	var notificationText: String? = null

	/**
	 * The JSON key postText lands in dataText, so keep the annotation if this property is renamed.
	 */
	@SerializedName("postText")
	var dataText: String? = null

	@SerializedName("userInitials")
	var userInitials: String? = null

	@SerializedName("shouldDisplayInitials")
	var shouldDisplayInitials: Boolean = false

	@SerializedName("count")
	var count: Int = 0

	@SerializedName("notificationType")
	var notificationType: Int? = null

	@SerializedName("feedType")
	var feedType: Int = 0

	@SerializedName("postId")
	var postId: String? = null

	@SerializedName("feedId")
	var feedId: String? = null

	@SerializedName("navigation")
	var navigations: RealmList<NavigationPayload>? = null

	@SerializedName("openData")
	var pushNotificationPayload: PushNotificationPayload? = null

	@SerializedName("isNotificationIconUserPicture")
	var isNotificationIconUserPicture: Boolean = false

	/**
	 * Private, so the wasOpened and setWasOpened pair is the only way to read or change it.
	 */
	private var wasOpened = false

	// Kept in memory only, not stored in Realm
	@Ignore
	var inAppType: Int

	/**
	 * Runs after the property initializers. As a result, count starts at 1 instead of its declared
	 * 0, and inAppType gets its only starting value, 3. A count in the JSON replaces the 1.
	 */
	init
	{
		inAppType = 3
		count = 1
	}

	fun updateDateForSorting()
	{
		dateForSorting = DateTimeUtils.parseTimestampOrNow(date)
	}

	fun wasOpened(): Boolean
	{
		return wasOpened
	}

	fun setWasOpened(wasOpened: Boolean)
	{
		this.wasOpened = wasOpened
	}

}
