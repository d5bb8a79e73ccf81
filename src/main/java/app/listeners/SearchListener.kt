package app.listeners

/**
 * Hears what is typed into a search field and when the field is entered or left.
 */
interface SearchListener {
    fun onQueryChanged(s: String?)

    fun onSearchActiveChanged(active: Boolean) {}
}
