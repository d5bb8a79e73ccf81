/*
 * Wraps a PostModel as a suggested-post UiModel item.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase
import com.vallevia.fishbowl.model.PostModel

class SuggestedPostModel(var post: PostModel) : SerializableBase(), UiModel
