package com.vallevia.fishbowl.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.vallevia.fishbowl.R

/**
 * A label shown on a job: its text and the colour it is drawn in.
 */
enum class JobBadge(@StringRes val messageTextRes: Int?, @ColorRes val color: Int?) {
    NEW(R.string._new, R.color.green2),
    HOT(R.string.hot, R.color.red),
}
