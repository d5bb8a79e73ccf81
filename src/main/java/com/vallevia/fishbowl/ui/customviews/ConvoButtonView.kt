/*
 * A clickable icon-and-label button whose icon, label and icon size come from XML attributes read
 * once in init. Taps call onClick with the button itself. Icon state and label can be changed
 * later through setters or Kotlin properties.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

class ConvoButtonView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    var onClick: ((ConvoButtonView) -> Unit)? = null

    private fun onSelfClicked(v: View) {
        onClick?.invoke(this)
    }

    fun setIconActivated(activated: Boolean) {
        findViewById<ImageView>(ViewIds.convoButtonImage).isActivated = activated
    }

    // Kotlin callers set these as properties
    var isIconActivated: Boolean
        get() = findViewById<ImageView>(R.id.convoButtonImage).isActivated
        /**
         * Without JvmName, this setter and the labelResource setter would share JVM signatures
         * with setIconActivated and setLabelResource.
         */
        @JvmName("iconActivated") set(value) = setIconActivated(value)

    /**
     * Changes only through this property. Calling setLabelResource directly leaves it at its old
     * value.
     */
    var labelResource: Int = 0
        @JvmName("labelResourceValue") set(value) {
            field = value
            setLabelResource(value)
        }

    fun setIconResource(resId: Int) {
        findViewById<ImageView>(ViewIds.convoButtonImage).setImageResource(resId)
    }

    fun setLabelResource(resId: Int) {
        findViewById<TextView>(ViewIds.convoButtonText).text = context.getString(resId)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Runs for every added child, including the inflated layout, setting the same listener
        // again.
        setOnClickListener(::onSelfClicked)
    }


    fun setImageSize(@DimenRes sizeResId: Int) {
        // -1, also passed when the attribute is missing, equals LayoutParams.MATCH_PARENT, so the
        // image then fills its parent both ways.
        val imageSize = if (sizeResId != -1) context.resources.getDimensionPixelSize(sizeResId) else -1
        findViewById<ImageView>(ViewIds.convoButtonImage).layoutParams.apply {
            width = imageSize; height = imageSize
        }
    }

    init {
        View.inflate(ctx, R.layout.view_convo_button, this)
        val theme = ctx.obtainStyledAttributes(attrs, R.styleable.ConvoButtonView)
        // Styleable indexes used here: 0 is the icon, 1 the size dimension and 2 the label. -1
        // means the attribute was not set.
        val iconResId = theme.getResourceId(0, -1)
        if (iconResId != -1)
            setIconResource(iconResId)

        val labelResId = theme.getResourceId(2, -1)

        if (labelResId != -1)
            setLabelResource(labelResId)

        setImageSize(theme.getResourceId(1, -1))
        theme.recycle()

    }
}
