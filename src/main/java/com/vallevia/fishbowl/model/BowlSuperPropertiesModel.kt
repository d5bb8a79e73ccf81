/*
 * Holds mutable bowl attributes, each defaulting to an empty string, zero or false; the class is
 * open so it can be subclassed.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

open class BowlSuperPropertiesModel(
  var id: String = "",
  var name: String = "",
  var feedType: String = "",
  var numberOfUsers: Int = 0,
  var bowlTypeName: String = "",
  var bowlTypeId: String = "",
  var joinMode: String = "",
  var isVisible: Boolean = false,
): Serializable
