package com.vallevia.fishbowl.model.ui

/**
 * A label row above a group of listeners, such as "Title (3)".
 */
class SectionLabelModel(val text: String) : UiModel
