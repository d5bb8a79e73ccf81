/*
 * Declares the option that maps to AppCompat's night-mode-off setting.
 */
package app.theme

import com.vallevia.fishbowl.R

object LightTheme : ThemeOption(R.string.light_theme)
