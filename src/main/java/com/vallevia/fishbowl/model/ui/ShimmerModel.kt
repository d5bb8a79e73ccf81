/*
 * A stateless singleton UiModel that does not extend SerializableBase.
 */
package com.vallevia.fishbowl.model.ui

object ShimmerModel : UiModel
