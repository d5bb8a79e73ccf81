package com.vallevia.fishbowl.model

import ul.c_2

/**
 * A single flag telling whether the item is available.
 */
data class AvailableResponse(@c_2("available") val available: Boolean)
