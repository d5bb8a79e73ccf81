/*
 * Actions applied to a user automatically, each with a short type string, a label string resource
 * and an icon drawable.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vallevia.fishbowl.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ActionType(val type: String, @StringRes val textValue: Int, @DrawableRes val iconRes: Int): Serializable {

	/**
	 * Gson reads and writes the constant name given here, not the type field.
	 */
	@SerializedName(value = "AUTO_APPROVE")
	AUTO_APPROVE("approve", R.string.auto_approve_user, R.drawable.ic_action_approve),

	@SerializedName(value = "ADD_TO_QUEUE")
	ADD_TO_QUEUE("queue", R.string.add_user_to_my_queue, R.drawable.ic_action_queue),

	@SerializedName(value = "AUTO_DENY")
	AUTO_DENY("deny", R.string.auto_deny_user, R.drawable.ic_action_deny)

}
