/*
 * Callback pair for a primary and a secondary click, with no arguments.
 */
package app.ui.chat

interface ClickListener {
    fun onPrimaryClick()
    fun onSecondaryClick()
}
