/*
 * Pairs a list of posts with its optional consolidated metadata.
 */
package com.vallevia.fishbowl.model

data class CrowdPostsModel(
    val consolidatedMeta: ConsolidatedMetaResponse?,
    val posts: List<PostModel>
)
