/*
 * Holds one text size; -1 marks none, as from an empty array.
 */
package com.vallevia.fishbowl.model

class AutoTextSizes(var textSize: Int = -1)
