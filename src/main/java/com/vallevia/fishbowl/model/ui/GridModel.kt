/*
 * Groups GridBowlModel cells into one UiModel item holding the list.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase

class GridModel(var bowls: List<GridBowlModel>) : SerializableBase(), UiModel
