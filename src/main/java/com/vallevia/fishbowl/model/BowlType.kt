/*
 * Gson-mapped, serializable bowl type whose fields default to empty strings; the id is read from
 * the JSON key "_id".
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class BowlType(@field:SerializedName("_id") var id: String = "",
               @field:SerializedName("bowlTypeId") var bowlTypeId: String = "",
               @field:SerializedName("bowlTypeName") var bowlTypeName: String = ""): Serializable
