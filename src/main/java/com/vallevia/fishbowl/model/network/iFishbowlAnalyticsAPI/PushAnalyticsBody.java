package com.vallevia.fishbowl.model.network.iFishbowlAnalyticsAPI;

import ul.c_2;

public class PushAnalyticsBody {

	@c_2("event")
	private String event;
	@c_2("notificationId")
	private String notificationId;

	private PushAnalyticsBody() {}

	public static PushAnalyticsBody createForOpen(String notificationId) {
		// "open" is the only event the public factory sends.
		return createWithEvent(notificationId, "open");
	}

	private static PushAnalyticsBody createWithEvent(String notificationId, String event) {
		PushAnalyticsBody pushAnalyticsBody = new PushAnalyticsBody();
		pushAnalyticsBody.notificationId = notificationId;
		pushAnalyticsBody.event = event;
		return pushAnalyticsBody;
	}
}
