/*
 * Defines a record of a single explore impression: the item's type and id, the selected tab, the
 * query text and the screen event.
 */
package com.vallevia.fishbowl.model.defmodels

import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

data class CachedExploreImpression(
    val itemType: ItemType,
    val objectId: String,
    val selectedTab: String,
    val query: String,
    val screen: AnalyticsEvent
)
