package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.prefs.Prefs
import app.util.ViewUtils
import com.vallevia.fishbowl.R

/**
 * Banner telling the user that the app can't read their contacts, with a button to the app's
 * system settings (where the permission is turned on) and one to dismiss it. The dismissal is kept
 * in Prefs under this class's name, which DeeplinkPresenter clears on sign-out.
 */
class DisabledContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dismissedKey = DisabledContactView::class.java.name

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_disabled_contact, this, true)
        findViewById<View>(R.id.disabled_contact_settings_btn).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
        findViewById<View>(R.id.disabled_contact_dismiss_btn).setOnClickListener { setDismissed(true) }
        if (isDismissed()) visibility = View.GONE
    }

    private fun isDismissed() = Prefs.getBoolean(dismissedKey, false)

    /** Shows the banner when [visible], unless the user has dismissed it. */
    fun setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible && !isDismissed())

    /** Same as [setVisible]; MessagesActivity calls it under this name. */
    fun b(visible: Boolean) = setVisible(visible)

    /** Stores whether the banner was dismissed; a dismissed banner hides at once. */
    fun setDismissed(dismissed: Boolean) {
        Prefs.putBoolean(dismissedKey, dismissed)
        if (dismissed) visibility = View.GONE
    }
}
