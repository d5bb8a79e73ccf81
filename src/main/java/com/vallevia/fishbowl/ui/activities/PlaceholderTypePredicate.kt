/*
 * Matches EMPTY_SCREEN placeholder rows so PostDetailsActivity's updateSortHeader can strip them
 * from its list with removeAll.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.vallevia.fishbowl.model.ViewHolderModel

internal object PlaceholderTypePredicate : (ViewHolderModel) -> Boolean {
    override fun invoke(item: ViewHolderModel): Boolean {
        return item.viewHolderModelType == ViewHolderModelType.EMPTY_SCREEN
    }
}
