package com.vallevia.fishbowl.model

import java.io.Serializable

import serialization.JsonKey

/**
 * The stored id is read from the "_id" key, not from "id".
 */
class BowlType(@field:JsonKey("_id") var id: String = "",
               @field:JsonKey("bowlTypeId") var bowlTypeId: String = "",
               @field:JsonKey("bowlTypeName") var bowlTypeName: String = ""): Serializable
