/*
 * Carries one immutable query string as a SerializableBase data class.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

data class StringModel(val query: String): SerializableBase()
