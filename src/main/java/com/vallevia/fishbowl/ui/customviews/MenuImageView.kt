/*
 * Image view that carries a hideWhenScrolling flag, read from XML attribute index 0 and defaulting
 * to true; this class only stores the flag.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.vallevia.fishbowl.R

class MenuImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
	var hideWhenScrolling = true

	init {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuImageView)
		hideWhenScrolling = typedArray.getBoolean(0, true)
		typedArray.recycle()
	}
}
