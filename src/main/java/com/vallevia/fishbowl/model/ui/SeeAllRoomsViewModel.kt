/*
 * A single shared instance that represents a see-all-rooms item and holds no data.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase

object SeeAllRoomsViewModel : SerializableBase(), UiModel
