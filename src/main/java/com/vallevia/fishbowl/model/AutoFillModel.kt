/*
 * Data item with a name and an optional icon that defaults to null.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

data class AutoFillModel(val name: String?, val icon: String? = null)  : SerializableBase() {
}
