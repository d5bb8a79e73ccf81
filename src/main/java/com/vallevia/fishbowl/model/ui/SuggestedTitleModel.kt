/*
 * Carries a single mutable title string as a UiModel item.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase

class SuggestedTitleModel(var title: String) : SerializableBase(), UiModel
