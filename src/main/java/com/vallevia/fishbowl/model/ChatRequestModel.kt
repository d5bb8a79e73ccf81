/*
 * Carries a post sign together with a view holder's id and integer type.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class ChatRequestModel(
  val postSign: PostSign?,
  val viewHolderModelId: String?,
  val viewHolderModelType: Int
) : Serializable
