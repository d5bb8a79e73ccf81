/*
 * Holds one reported-content record as Gson reads it, with the issue reason and integer codes for
 * the report, resolution and strike.
 */
package com.vallevia.fishbowl.model

import app.types.ReportReason

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The id comes from the JSON key _id, and only strikeType may be null.
 */
class ReportedContentResponse(
    @SerializedName("_id")
    val id: String,

    @SerializedName("issueType")
    val issueType: ReportReason,

    @SerializedName("reportType")
    val reportType: Int,

    @SerializedName("payloadText")
    val payloadText: String,

    @SerializedName("resolutionType")
    val resolutionType: Int,

    @SerializedName("strikeType")
    val strikeType: Int?,

): Serializable
