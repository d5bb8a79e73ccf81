/*
 * Maps the three MINE_ categories to analytics events and returns null for every other category.
 */
@file:JvmName("ConvoEventsKt")

package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

fun ConvoEvents.getListAnalyticsName(): AnalyticsEvent? {
    return when (this) {
        ConvoEvents.MINE_HISTORICAL -> AnalyticsEvent.MY_HISTORICAL_ROOMS
        ConvoEvents.MINE_PARTICIPANT -> AnalyticsEvent.MY_SCHEDULED_ROOMS
        ConvoEvents.MINE_MODERATOR -> AnalyticsEvent.MY_ROOMS
        else -> null
    }
}

/**
 * JvmName stops this getter from clashing with getListAnalyticsName on the JVM, where both would
 * otherwise share that name.
 */
val ConvoEvents.listAnalyticsName: AnalyticsEvent?
    @JvmName("listAnalyticsNameOf") get() = getListAnalyticsName()
