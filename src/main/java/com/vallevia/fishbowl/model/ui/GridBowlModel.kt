/*
 * Wraps one BackendBowl as a single cell held inside GridModel.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class GridBowlModel(var bowl: BackendBowl) : SerializableBase(), UiModel
