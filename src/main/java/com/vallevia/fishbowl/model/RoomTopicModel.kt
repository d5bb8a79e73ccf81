/*
 * Pairs one room topic with a color value as a serializable list entry.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.RoomTopic

import app.list.SerializableBase

data class RoomTopicModel(val topic: RoomTopic, val color: Int) : SerializableBase()
