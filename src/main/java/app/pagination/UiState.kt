/*
 * Mutable holder of paged list state: loading flag, items, error text, end flag, page.
 */
package app.pagination

data class UiState<T>(
    var isLoading: Boolean = false,
    var item: List<T> = emptyList(),
    var error: String?= null,
    var endReached: Boolean=false,
    var page:Int=0
)
