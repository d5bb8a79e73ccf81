/*
 * Block request scoped by an optional post id or comment id; timeRange is required.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

class BlockUserRequest(val postId: String? = null, val commentId: String? = null, val timeRange: String) : Serializable
