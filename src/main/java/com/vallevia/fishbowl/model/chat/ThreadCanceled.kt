/*
 * Serializable value naming one chat thread by its id; data class equality compares that id.
 */
package com.vallevia.fishbowl.model.chat

import java.io.Serializable

data class ThreadCanceled (val threadId: String): Serializable
