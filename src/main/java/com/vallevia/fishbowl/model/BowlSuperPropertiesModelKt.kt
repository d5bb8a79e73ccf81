/*
 * Builds a BowlSuperPropertiesModel from a backend bowl, turning a null name, user count or bowl
 * type field into an empty string or zero so the model never holds nulls.
 */
@file:JvmName("BowlSuperPropertiesModelKt")

package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.JoinMode
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.util.getFeedTypeKey

/**
 * The id and isVisible are copied as they are, while feedType and joinMode go through lookup
 * helpers.
 */
fun BackendBowl.getBowlSuperPropertiesModel(): BowlSuperPropertiesModel = BowlSuperPropertiesModel(
  id = this.id,
  name = this.name ?: "",
  feedType = getFeedTypeKey(this.type),
  numberOfUsers = this.numberOfUsers ?: 0,
  bowlTypeName = this.bowlTypeName ?: "",
  bowlTypeId = this.bowlTypeId ?: "",
  joinMode = JoinMode.getAnalyticName(this.joinMode),
  isVisible = this.isVisible
)
