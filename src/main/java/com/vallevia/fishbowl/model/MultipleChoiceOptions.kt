/*
 * One serializable choice with optional display text and an optional ActionType, both mutable.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class MultipleChoiceOptions(var text: String? = null, var action: ActionType? = null) : Serializable
