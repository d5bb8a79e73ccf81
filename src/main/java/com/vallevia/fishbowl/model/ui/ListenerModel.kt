package com.vallevia.fishbowl.model.ui

import com.vallevia.fishbowl.model.User

/**
 * A senior listener's row in a room's listeners tab.
 */
class ListenerModel(val user: User) : UiModel
