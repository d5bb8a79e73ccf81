package app.theme

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes

/**
 * Colours read from the current theme's attributes.
 */
object AttrUtils {

    /** The colour the theme of [context] gives [attr]; throws with [message] when the theme lacks it. */
    @JvmStatic
    fun getColor(context: Context, @AttrRes attr: Int, message: String): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) throw IllegalArgumentException(message)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** The colour the theme of [view]'s context gives [attr]. */
    @JvmStatic
    fun getThemeColor(view: View, @AttrRes attr: Int): Int =
        getColor(view.context, attr, "Theme attribute not found")
}
