/*
 * Each post action implements this, returning a string id or null.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface PostActions {
    fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int?
}
