/*
 * Declares the follow-device option, the only one with a description.
 */
package app.theme

import com.vallevia.fishbowl.R

object DeviceTheme : ThemeOption(R.string.device_theme, R.string.device_theme_description)
