/*
 * Describes a text label's appearance through resource IDs, with -1 as the default for each unset
 * field. It also builds preset labels for events.
 */
package com.vallevia.fishbowl.model

import android.view.Gravity
import app.list.SerializableBase
import com.vallevia.fishbowl.R

class LabelModel : SerializableBase() {
    var text: String? = null
    var textResId: Int = -1
    var textColorResId: Int = -1
    var textSizeResId: Int = -1
    var gravity: Int = Gravity.START
    var paddingStart: Int = -1
    var paddingEnd: Int = -1
    var paddingTop: Int = -1
    var paddingBottom: Int = -1
    var heightResId: Int = -1
    var styleResId: Int = -1
    var backgroundResId: Int = -1
    var drawableStart: Int = -1
    var drawableEnd: Int = -1
    var drawableTop: Int = -1
    var drawableBottom: Int = -1
    var allCaps = false

    var iconWidth: Int = -1
    var iconHeight: Int = -1

    companion object {
        /**
         * With text, returns a bold, start-aligned, all-caps row of size_40 using the event's
         * textResId. Without text, returns a centered, taller size_100 row using emptyLabelResId.
         */
        fun getEventLabel(event: ConvoEvents, hasText: Boolean): LabelModel {
            return LabelModel().apply {
                if (hasText) {
                    gravity = Gravity.START
                    styleResId = R.style.text_bold
                    // This branch stores a theme attribute ID, but the empty branch stores a color
                    // resource ID.
                    textColorResId = R.attr.mainText
                    textSizeResId = R.dimen.text_size_15
                    textResId = event.textResId
                    // Padding holds a dimension resource ID, not pixels, and both branches use the
                    // same start margin.
                    paddingStart = R.dimen.margin_20
                    heightResId = R.dimen.size_40
                    allCaps = true
                } else {
                    gravity = Gravity.CENTER
                    styleResId = R.style.text_demi
                    textColorResId = R.color.grey4
                    textSizeResId = R.dimen.text_size_18
                    textResId = event.emptyLabelResId
                    paddingStart = R.dimen.margin_20
                    heightResId = R.dimen.size_100
                }
            }
        }
    }

}
