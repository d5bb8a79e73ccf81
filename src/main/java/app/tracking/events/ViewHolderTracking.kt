/*
 * Extension used by ShareEvent to tag a builder with the id and item type of a shown post or
 * reply. addItemIdentity only forwards to the private helper.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

fun AnalyticsEventBuilder.addItemIdentity(model: ViewHolderModel) =
    addPostOrReplyId(model)

private fun AnalyticsEventBuilder.addPostOrReplyId(model: ViewHolderModel) {
    // Posts are reported by post id, everything else as a reply by comment id
    if (model is PostModel) {
        // The id key and the item type change together, so a post never carries COMMENT_ID.
        putString(AnalyticsProperty.POST_ID, model.id)
        setItemType(ItemType.POST.itemType)
    } else {
        putString(AnalyticsProperty.COMMENT_ID, model.id)
        setItemType(ItemType.REPLY.itemType)
    }
}
