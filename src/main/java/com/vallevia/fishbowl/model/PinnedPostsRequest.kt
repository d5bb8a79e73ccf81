package com.vallevia.fishbowl.model

import java.io.Serializable

import ul.c_2

data class PinnedPostsRequest (
    @c_2("postId")
    val postId: String? = null,
    @c_2("timeRange")
    val timeRange: String? = null
) : Serializable
