/*
 * Holds question text, possibly null, with an active flag that defaults to false; being a data
 * class, it compares by both fields.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase

data class RequestQuestionModel(val text: String?, var isActive: Boolean = false) : SerializableBase(), UiModel
