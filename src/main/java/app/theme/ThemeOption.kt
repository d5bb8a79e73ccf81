package app.theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * The three subclasses are objects, so the selection check compares them by identity.
 */
sealed class ThemeOption(
    val titleRes: Int,
    // null = no description, a valid resource id = has description string
    val descriptionRes: Int? = null,
) {
    /**
     * Exhaustive over the three subclasses; a new subclass must add its mode here.
     */
    val themeMode get() = when (this) {
        is LightTheme -> AppCompatDelegate.MODE_NIGHT_NO
        is DarkTheme -> AppCompatDelegate.MODE_NIGHT_YES
        is DeviceTheme -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    companion object {
        val defaultTheme: ThemeOption = DeviceTheme
    }
}
