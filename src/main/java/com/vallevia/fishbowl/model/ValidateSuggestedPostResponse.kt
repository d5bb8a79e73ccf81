/*
 * Reports whether a post exists; postId defaults to null if it is not given.
 */
package com.vallevia.fishbowl.model

data class ValidateSuggestedPostResponse(val isPostExist: Boolean,
                                         val postId:String? = null)
