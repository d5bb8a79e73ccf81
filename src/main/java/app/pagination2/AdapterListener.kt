package app.pagination2

/**
 * Paging that follows its adapter: clearing the adapter's items restarts paging from the first
 * page, and an empty adapter stops it.
 */
interface AdapterListener {
    fun resetPaging()
    fun pausePaging()
    fun onCleared() = resetPaging()
    fun onEmpty() = pausePaging()
}
