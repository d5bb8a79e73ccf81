/*
 * Holds one trending news item as a feed row: ViewHolderModel receives the trending-news layout
 * and FeedItemType.TIME by default, while Gson fills the article's URL, domain, source, dates,
 * summary, title, image with its size, crowd and linked post.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.google.gson.annotations.SerializedName

class TrendingNews(
    layoutId: Int = R.layout.view_holder_trending_news,
    messageType: FeedItemType = FeedItemType.TIME
): ViewHolderModel(layoutId, messageType) {

    @SerializedName("canonicalUrl")
    var canonicalUrl: String? = null

    @SerializedName("crowdName")
    var crowdName: String? = null

    @SerializedName("crowdId")
    var crowdId: String? = null

    @SerializedName("domain")
    var domain: String? = null

    /**
     * Width and height stay 0 when the JSON omits them.
     */
    @SerializedName("imageHeight")
    var imageHeight: Int = 0

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("imageWidth")
    var imageWidth: Int = 0

    /**
     * loadDate and publishDate are kept as raw strings; nothing here parses them.
     */
    @SerializedName("loadDate")
    var loadDate: String? = null

    @SerializedName("post")
    var post: PostModel? = null

    @SerializedName("publishDate")
    var publishDate: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("summary")
    var summary: String? = null

    @SerializedName("title")
    var title: String? = null
}
