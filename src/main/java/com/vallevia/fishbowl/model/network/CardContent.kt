package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.SelroVioModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Card content model.
 */
class CardContent() : Serializable {
    /**
     * Background color.
     */
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null

    /**
     * Text color.
     */
    @SerializedName("textColor")
    var textColor: String? = null

    /**
     * Title.
     */
    @SerializedName("title")
    var title: String? = null

    /**
     * Title text color.
     */
    @SerializedName("titleColor")
    var titleColor: String? = null

    /**
     * Text description.
     */
    @SerializedName("text")
    var text: String? = null

    /**
     * Image url.
     */
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    /**
     * Poll answers.
     */
    @SerializedName("answers")
    var pollAnswers: ArrayList<PollAnswer>? = null

    /**
     * Poll results.
     */
    @SerializedName("resultsUi")
    var result: PollResult? = null

    /**
     * Data for custom card.
     */
    @SerializedName("data")
    var data: CardData? = null

    /**
     * Card data list
     */
    var cardsData: ArrayList<CardData> = ArrayList()

    /**
     * Rooms list
     */
    @SerializedName("rooms")
    var rooms: ArrayList<SelroVioModel>? = null

    /**
     * Show help link
     */
    @SerializedName("showHelpLink")
    var showHelpLink: Boolean? = null

    /**
     * Arrow enabled
     * This is a flag that indicates if the arrow should be displayed on the card
     */
    @SerializedName("arrowEnabled")
    var arrowEnabled: Boolean = false

    /**
     * Card ID
     */
    @SerializedName("_id")
    var cardId: String? = null
}
