/*
 * Pairs each item kind with the lowercase string held in itemType.
 */
package com.vallevia.fishbowl.model

enum class ItemType(var itemType: String) {
	POST("post"),
	BOWL("bowl"),
	REPLY("reply"),
	APP("app"),
	JOB("job"),
	
	POST_WITH_COMMENTS("post_with_comments"),
	
}
