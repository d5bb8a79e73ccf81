/*
 * Immutable result triple: a urls string, a length and a result string.
 */
package com.vallevia.fishbowl.model

data class TextLinksComposeResult(val urls: String, val length: Int, val result: String)
