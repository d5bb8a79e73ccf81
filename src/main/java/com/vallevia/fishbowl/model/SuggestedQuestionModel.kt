/*
 * View-holder model fixed to SUGGESTED_POST_IN_FEED_TOOLTIP that carries an optional post.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType

class SuggestedQuestionModel : ViewHolderModel(ViewHolderModelType.SUGGESTED_POST_IN_FEED_TOOLTIP) {
    /**
     * Null until assigned after construction.
     */
    var postModel: PostModel? = null
}
