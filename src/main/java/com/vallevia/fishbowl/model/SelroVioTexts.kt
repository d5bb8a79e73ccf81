/*
 * Holds accept and dismiss button labels and in-app text, all nullable.
 */
package com.vallevia.fishbowl.model

class SelroVioTexts {
    var acceptBtnText: String? = null
    var dismissBtnText: String? = null
    var inAppText: String? = null
}
