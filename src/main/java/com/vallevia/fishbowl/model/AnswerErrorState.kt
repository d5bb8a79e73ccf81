/*
 * Holds two mutable flags, one for answer errors and one for action errors.
 */
package com.vallevia.fishbowl.model

data class AnswerErrorState(var showAnswerError: Boolean, var showActionError: Boolean)
