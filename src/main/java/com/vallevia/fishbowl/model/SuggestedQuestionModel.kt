package com.vallevia.fishbowl.model

/**
 * The 39 passed to ViewHolderModel is this model's view type; it must not clash with another
 * model's number.
 */
class SuggestedQuestionModel : ViewHolderModel(39) {
    var postModel: PostModel? = null
}
