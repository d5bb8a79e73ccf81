/*
 * Callbacks the description view model fires after a save and on close.
 */
package app.bowl.description

interface BowlDescriptionListener {
    fun onSaved()
    fun onClose()
}
