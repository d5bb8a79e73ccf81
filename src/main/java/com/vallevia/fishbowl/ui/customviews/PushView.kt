/*
 * A tappable row with an icon, a label and a switch, styled from the PushView XML attributes. The
 * constructor reads the attributes once and applies them, and listeners are bound again on each
 * attach to window. Toggling the switch, either directly or by tapping the row, updates the
 * activated state of the row and icon and reports the new value through listener. setState changes
 * the switch in code, which goes through the same change listener when the value changes and the
 * listener is attached.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.vallevia.fishbowl.R

class PushView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Mirrors the last value from the switch listener or from setPushChecked.
     */
    private var pushChecked = false
    var listener: ((Boolean) -> Unit)? = null

    var backgroundResId: Int = R.drawable.push_background

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_push_view, this, true)

        val styledAttributes =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.PushView,
                0,
                0
            )

        // -1 marks an attribute that was not set, and applyStyle skips those; text color and
        // background instead fall back to default resources.
        val iconId = styledAttributes.getResourceId(R.styleable.PushView_icon, -1)
        val text = styledAttributes.getResourceId(R.styleable.PushView_text, -1)
        val trackId = styledAttributes.getResourceId(R.styleable.PushView_trackId, -1)
        val drawableId =
            styledAttributes.getResourceId(R.styleable.PushView_drawableId, -1)
        val textColor =
            styledAttributes.getResourceId(R.styleable.PushView_textColor, R.drawable.push_settings_text_state)
        val backgroundId = styledAttributes.getResourceId(R.styleable.PushView_background, R.drawable.push_background)

        // All values are read before recycle, because the TypedArray must not be used after it.
        styledAttributes.recycle()

        applyStyle(iconId, text, backgroundId, textColor, trackId, drawableId)
    }

    private fun applyStyle(
        icon: Int,
        text: Int,
        background: Int,
        textColor: Int,
        trackId: Int,
        drawableId: Int
    ) {

        if (icon != -1)
            findViewById<ImageView>(R.id.ivPushIcon).setImageDrawable(ContextCompat.getDrawable(context, icon))

        if (trackId != -1)
            findViewById<SwitchCompat>(R.id.sbPushSwitch).setTrackResource(trackId)

        if (drawableId != -1) findViewById<SwitchCompat>(R.id.sbPushSwitch).setThumbResource(drawableId)

        findViewById<LinearLayout>(R.id.llPushView).setBackgroundResource(background)

        findViewById<TextView>(R.id.tvPushNotification).apply {
            // Loaded as a ColorStateList, so the label color can vary with view state.
            setTextColor(resources.getColorStateList(textColor, null))
            if (text != -1) setText(text)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Setting the listeners again replaces the earlier ones, so repeated attaches do not stack
        // them.
        bindListeners()
    }

    private fun bindListeners() {

        findViewById<SwitchCompat>(R.id.sbPushSwitch).setOnCheckedChangeListener { _, isChecked ->
            pushChecked = isChecked
            setActivatedState(pushChecked)
            listener?.invoke(isChecked)
        }

        findViewById<LinearLayout>(R.id.llPushView).setOnClickListener {
            findViewById<SwitchCompat>(R.id.sbPushSwitch).apply {
                // Flipping the switch fires the checked-change listener above, which updates the
                // visuals and notifies listener.
                isChecked = !isChecked
            }
        }
    }

    fun setActivatedState(selected: Boolean) {
        findViewById<LinearLayout>(R.id.llPushView).isActivated = selected
        findViewById<ImageView>(R.id.ivPushIcon).isActivated = selected
    }

    fun setPushChecked(pushChecked: Boolean) {
        // Only updates the stored flag; the switch and the visuals are left unchanged.
        this.pushChecked = pushChecked
    }

    fun setState(checked: Boolean) {
        findViewById<SwitchCompat>(R.id.sbPushSwitch).isChecked = checked
        // Called directly as well, so the visuals update even before listeners are bound or when
        // the checked value does not change.
        setActivatedState(checked)
    }
}
