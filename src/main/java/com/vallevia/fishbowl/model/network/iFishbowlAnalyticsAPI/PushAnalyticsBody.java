/*
 * Analytics request body recording an event for a push notification by its id. The private
 * constructor leaves the static factory as the only way to build one, and it currently fixes the
 * event to "open".
 */
package com.vallevia.fishbowl.model.network.iFishbowlAnalyticsAPI;

import com.google.gson.annotations.SerializedName;

public class PushAnalyticsBody {

	@SerializedName("event")
	private String event;
	@SerializedName("notificationId")
	private String notificationId;

	private PushAnalyticsBody() {}

	public static PushAnalyticsBody createForOpen(String notificationId) {
		return createWithEvent(notificationId, "open");
	}

	/**
	 * Shared builder that lets each public factory supply its own event name.
	 */
	private static PushAnalyticsBody createWithEvent(String notificationId, String event) {
		PushAnalyticsBody pushAnalyticsBody = new PushAnalyticsBody();
		pushAnalyticsBody.notificationId = notificationId;
		pushAnalyticsBody.event = event;
		return pushAnalyticsBody;
	}
}
