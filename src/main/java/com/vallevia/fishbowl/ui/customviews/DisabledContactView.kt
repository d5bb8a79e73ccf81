package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.prefs.Prefs
import com.vallevia.fishbowl.R

/**
 * The note shown where the app uses contacts while access to them is off. Once dismissed it stays
 * hidden: the dismissal is kept in Prefs under this class's name, which the cached preferences'
 * clearing removes.
 */
class DisabledContactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        setText(R.string.access_to_contact_title)
        if (isDismissed()) visibility = GONE
    }

    private fun isDismissed() = Prefs.getBoolean(DisabledContactView::class.java.name, false)

    /** Shows the note unless it was dismissed. */
    fun setVisible(visible: Boolean) {
        visibility = if (visible && !isDismissed()) VISIBLE else GONE
    }

    fun setDismissed(dismissed: Boolean) {
        Prefs.putBoolean(DisabledContactView::class.java.name, dismissed)
        if (dismissed) visibility = GONE
    }
}
