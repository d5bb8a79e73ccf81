/*
 * An image view that loads the image resource named in its layout attribute as soon as it is
 * constructed.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.vallevia.fishbowl.R
import app.util.loadImage

class BackgroundImage constructor(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private var backgroundResId: Int? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BackgroundImage)
        // The value is -1 when the attribute is absent, and it is still passed to loadImage.
        backgroundResId = attributes.getResourceId(0, -1)
        loadImage(backgroundResId)
        attributes.recycle()
    }
}
