/*
 * A data-free singleton UiModel that also extends SerializableBase.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase

object SwitchModel : SerializableBase(), UiModel
