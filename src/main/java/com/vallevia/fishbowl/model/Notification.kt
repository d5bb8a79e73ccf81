package com.vallevia.fishbowl.model

import app.list.SerializableBase
import support.DateTimeUtils
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.Date

open class Notification : RealmObject()
{
	@SerializableBase("userId")
	var userId: String? = null

	@SerializableBase("date")
	var date: String? = null
	/**
	 * Null until updateDateForSorting runs, so it must be called after date is set and before any
	 * sort by this field.
	 */
	var dateForSorting: Date? = null

	@SerializableBase("notificationIcon")
	var notificationIcon: String? = null

	@SerializableBase("backgroundIcon")
	var backgroundIcon: String? = null

	@SerializableBase("notificationText")
	var notificationText: String? = null

	@SerializableBase("postText")
	var dataText: String? = null

	@SerializableBase("userInitials")
	var userInitials: String? = null

	@SerializableBase("shouldDisplayInitials")
	var shouldDisplayInitials: Boolean = false

	@SerializableBase("count")
	var count: Int = 0

	@SerializableBase("notificationType")
	var notificationType: Int? = null

	@SerializableBase("feedType")
	var feedType: Int = 0

	@SerializableBase("postId")
	var postId: String? = null

	@SerializableBase("feedId")
	var feedId: String? = null

	/**
	 * Stored as a RealmList so Realm can persist the nested navigation payloads along with the
	 * notification.
	 */
	@SerializableBase("navigation")
	var navigations: RealmList<NavigationPayload>? = null

	@SerializableBase("openData")
	var pushNotificationPayload: PushNotificationPayload? = null

	@SerializableBase("isNotificationIconUserPicture")
	var isNotificationIconUserPicture: Boolean = false

	/**
	 * Has no serialization key and is reached only through wasOpened() and setWasOpened().
	 */
	private var wasOpened = false

	// Kept in memory only, not stored in Realm
	@Ignore
	var inAppType: Int

	/**
	 * Runs for every instance, including ones Realm creates on load, so count starts at 1 and
	 * inAppType at 3 unless overwritten later.
	 */
	init
	{
		inAppType = 3
		count = 1
	}

	fun updateDateForSorting()
	{
		// A missing or unparsable date falls back to the current time, so such entries sort as
		// newest.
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
