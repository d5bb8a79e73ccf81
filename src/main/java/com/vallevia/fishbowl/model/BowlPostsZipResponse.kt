/*
 * Pairs optional feed metadata with an optional top post, which defaults to null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class BowlPostsZipResponse(
    val feedMeta: FeedMetaResponse?,
    val topPost: TopPostsModel? = null
) : Serializable
