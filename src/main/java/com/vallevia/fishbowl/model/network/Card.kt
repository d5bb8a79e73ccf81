package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.vallevia.fishbowl.model.ViewHolderModel
import com.google.gson.annotations.SerializedName

/**
 * Card model, used as view holder data.
 */
class Card(viewType: Int = ViewHolderModelType.CARD_POST) : ViewHolderModel(viewType) {
    /**
     * Card type.
     */
    @SerializedName("type")
    var type: Int = 0

    /**
     * Position in feed.
     */
    @SerializedName("position")
    var position: Int = 0

    /**
     * [CardContent].
     */
    @SerializedName("content")
    var content: CardContent? = null

    /**
     * Card label.
     */
    @SerializedName("label")
    var label: String? = null

    /**
     * Card poll answers.
     */
    @SerializedName("answers")
    var answers: ArrayList<PollAnswer>? = null

    /**
     * If the user has already voted on this poll card.
     */
    @SerializedName("votedByCurrentUser")
    var votedByCurrentUser: Boolean = false

    /**
     * Deeplink opened by the card.
     */
    @SerializedName("deeplink")
    var deeplink: String? = null

    /**
     * Hide after click - determines if the card should hide after it was clicked
     */
    @SerializedName("hideAfterClick")
    var hideAfterClick: Boolean = false

}
