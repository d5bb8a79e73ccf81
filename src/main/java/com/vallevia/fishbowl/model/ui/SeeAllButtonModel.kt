/*
 * Item for a see-all button that carries its text color as an Int.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase

class SeeAllButtonModel(val textColor: Int) : SerializableBase(), UiModel
