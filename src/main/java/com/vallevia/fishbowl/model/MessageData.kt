package com.vallevia.fishbowl.model

import ul.c_2
import java.io.Serializable

/**
 * Open and all-nullable, so subclasses and partial payloads can leave any field unset.
 */
open class MessageData(@c_2("url") var url: String? = null, @c_2("text") var text: String? = null, @c_2("linkPreviewDisabled") var linkPreviewDisabled: Boolean? = null) : Serializable
