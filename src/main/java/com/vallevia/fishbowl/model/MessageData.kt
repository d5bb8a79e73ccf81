/*
 * Open, serializable message payload whose url, text and link-preview flag are all nullable and
 * map to Gson keys of the same names.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class MessageData(@SerializedName("url") var url: String? = null, @SerializedName("text") var text: String? = null, @SerializedName("linkPreviewDisabled") var linkPreviewDisabled: Boolean? = null) : Serializable
