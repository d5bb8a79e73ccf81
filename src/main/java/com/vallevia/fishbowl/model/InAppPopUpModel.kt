/*
 * Holds the title and subtitle of an in-app pop-up, with mutable padding (top defaults to 90) and
 * two optional payloads.
 */
package com.vallevia.fishbowl.model

data class InAppPopUpModel(
    val title : String,
    val subTitle: String,
){
    var startPadding: Int = 0
    var topPadding: Int = 90
    var endPadding: Int = 0
    var bottomPadding: Int = 0
    var selroVioPayload: SelroVioPayLoad? = null
    var internalMessagePayload : InternalMessagePayload? = null
}
