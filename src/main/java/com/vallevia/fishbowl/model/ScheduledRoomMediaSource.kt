/*
 * Serializable value object describing one media source: its URL, pixel width and height, and
 * optional domain, preview image URL, title and description, plus an integer meta type.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class ScheduledRoomMediaSource(val url: String,
                                    val width: Int,
                                    val height: Int,
                                    val domain: String?,
                                    val metaType: Int,
                                    val imageUrl: String?,
                                    val title: String?,
                                    val description: String?) : Serializable
