/*
 * Callbacks that reflect the image-display and dark-theme settings on screen.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface ImageSettingsView : FragmentHost {
    fun setShowImages(show: Boolean)
    fun setDarkTheme(dark: Boolean)
}
