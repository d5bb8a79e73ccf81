/*
 * Wraps a User as a follower item that implements UiModel.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase
import com.vallevia.fishbowl.model.User

class FollowerModel(var user: User) : SerializableBase(), UiModel
