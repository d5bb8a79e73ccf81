/*
 * Holds three nullable post lists (pinned, regular and wywaPosts), all null until set.
 */
package com.vallevia.fishbowl.model

class CompanyPostsModel {
    var pinnedPosts: ArrayList<PostModel>? = null
    var posts: ArrayList<PostModel>? = null
    var wywaPosts: ArrayList<PostModel>? = null
}
