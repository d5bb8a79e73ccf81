package app.util

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import app.navigation.Navigator
import app.theme.AttrUtils

fun Context.getThemeColor(@AttrRes color: Int): Int {
    return AttrUtils.getColor(this, color, "Pondly attribute not found")
}

fun Context.getThemeColorHex(@AttrRes color: Int): String {
    // Alpha is dropped so the result is always "#RRGGBB".
    return String.format("#%06X", 0xFFFFFF and this.getThemeColor(color))
}

fun getLocalizedString(@StringRes stringRes: Int, vararg args: Any): String {
    // Needs the navigator's context to be set before any call.
    return Navigator.getInstance().context.getString(stringRes, *args)
}

/** The theme colour of the attribute, from the view's context. */
fun android.view.View.attrColor(@AttrRes color: Int): Int = context.getThemeColor(color)

/** The theme colour of the attribute, from the view's context. */
fun android.view.View.getThemeColor(@AttrRes color: Int): Int = context.getThemeColor(color)
