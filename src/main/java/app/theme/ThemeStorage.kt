/*
 * Maps the stored theme_mode integer to an option; missing or unrecognized values, including
 * follow-system, yield DeviceTheme.
 */
package app.theme

import androidx.appcompat.app.AppCompatDelegate
import app.prefs.Prefs

fun getSavedTheme(): ThemeOption {
    return when (Prefs.getInt("theme_mode", ThemeOption.defaultTheme.themeMode)) {
        AppCompatDelegate.MODE_NIGHT_NO -> LightTheme
        AppCompatDelegate.MODE_NIGHT_YES -> DarkTheme
        else -> ThemeOption.defaultTheme
    }
}
