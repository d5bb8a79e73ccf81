package app.pagination2

/** Told the next page number when a paged list reaches its end. */
fun interface PageChangeListener {
    fun onPageChanged(page: Int)
}
