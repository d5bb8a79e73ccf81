/*
 * ViewHolderModel item that hands type to its superclass; heightResId and type default to -1.
 */
package com.vallevia.fishbowl.model

class DefaultModel(
    var heightResId: Int = -1,
    val type: Int = -1,
) : ViewHolderModel(type)
