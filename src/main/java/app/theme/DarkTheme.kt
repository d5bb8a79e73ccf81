/*
 * Declares the option that selects dark mode regardless of device setting.
 */
package app.theme

import com.vallevia.fishbowl.R

object DarkTheme : ThemeOption(R.string.dark_theme)
