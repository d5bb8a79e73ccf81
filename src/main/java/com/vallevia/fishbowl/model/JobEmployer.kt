package com.vallevia.fishbowl.model

import java.io.Serializable
import json.JsonField

/**
 * logoUrl is read from and written to the JSON key "squareLogoUrl"; only id is required, so name
 * and logo may be absent.
 */
data class JobEmployer(val id: Long, val name: String? = null, @field:JsonField("squareLogoUrl")  val logoUrl: String? = null)
    : Serializable
