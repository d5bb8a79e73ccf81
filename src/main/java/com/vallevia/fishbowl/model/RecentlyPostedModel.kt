package com.vallevia.fishbowl.model

import app.json.adapters.AppDate

import java.io.Serializable

import json.JsonKey

/**
 * The property is named data but maps to the JSON key "date", so renaming it leaves the mapping
 * unchanged.
 */
data class RecentlyPostedModel(
    @JsonKey("postId")
    val postId: String?,
    @JsonKey("date")
    val data: AppDate?
):Serializable
