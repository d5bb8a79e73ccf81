package app.listeners

/**
 * Hears what is typed into a search field and when the field is entered or left.
 */
interface SearchListener {
    fun onQueryChanged(s: String?) = onSearch(s)

    /** The same query, for listeners that take it under this name. */
    fun onSearch(text: String?) {}

    fun onSearchActiveChanged(active: Boolean) {}
}
