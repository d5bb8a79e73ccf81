/*
 * Wraps a ConvoUserModel as a UiModel without extending SerializableBase.
 */
package com.vallevia.fishbowl.model.ui

import com.vallevia.fishbowl.model.ConvoUserModel

class ConvoUserUiModel(var convoUser: ConvoUserModel) : UiModel
