/*
 * Bundles a numeric notification type with an optional user and texts.
 */
package com.vallevia.fishbowl.model

class SelroVioPayLoad {
    var notificationType = 0
    var convoUserModel: ConvoUserModel? = null
    var selroVioTexts: SelroVioTexts? = null
}
