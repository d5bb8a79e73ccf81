/*
 * Holds a list of room topics as one serializable list entry.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.RoomTopic

import app.list.SerializableBase

data class RoomTopicsModel (val topics: List<RoomTopic>) : SerializableBase()
