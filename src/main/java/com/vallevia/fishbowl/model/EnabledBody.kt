package com.vallevia.fishbowl.model

import ul.c_2
import java.io.Serializable

/**
 * Request body holding one flag; it is false when not given.
 */
class EnabledBody(@c_2("enabled") var enabled: Boolean = false) : Serializable
