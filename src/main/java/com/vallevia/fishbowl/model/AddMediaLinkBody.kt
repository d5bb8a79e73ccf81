/*
 * Serializable request body that carries a list of media link strings.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class AddMediaLinkBody(val links: ArrayList<String>) : Serializable
