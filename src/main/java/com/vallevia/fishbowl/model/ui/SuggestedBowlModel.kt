/*
 * Wraps a BackendBowl as a UiModel, separate in type from GridBowlModel.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class SuggestedBowlModel(var bowl: BackendBowl) : SerializableBase(), UiModel
