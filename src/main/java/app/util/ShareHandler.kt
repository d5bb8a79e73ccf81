package app.util

import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel

/**
 * Hands the item being shared and where the share comes from to the handler; nothing happens
 * without an item.
 */
fun bindShareHandler(
    model: ViewHolderModel?,
    source: ShareSourceEnum,
    handler: (ViewHolderModel, ShareSourceEnum) -> Unit,
) {
    model?.let { handler(it, source) }
}
