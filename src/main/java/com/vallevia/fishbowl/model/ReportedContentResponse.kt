package com.vallevia.fishbowl.model

import app.types.ReportReason

import java.io.Serializable

import json.JsonKey

/**
 * The id, text and type fields are non-null, so a response missing them cannot build this object.
 * strikeType alone may be absent.
 */
class ReportedContentResponse(
    @JsonKey("_id")
    val id: String,

    @JsonKey("issueType")
    val issueType: ReportReason,

    @JsonKey("reportType")
    val reportType: Int,

    @JsonKey("payloadText")
    val payloadText: String,

    @JsonKey("resolutionType")
    val resolutionType: Int,

    @JsonKey("strikeType")
    val strikeType: Int?,

): Serializable
