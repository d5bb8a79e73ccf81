package app.pagination2

/**
 * Hears which page a paged list should load next. The screens override it under one of three
 * names; onPageChanged, which PageScrollListener calls, passes the page on to the others.
 */
interface PageChangeListener {
    fun onPageChanged(page: Int) = onPageChange(page)

    fun onPageChange(page: Int) = onLoadMore(page)

    fun onLoadMore(page: Int) {}
}

/** A listener that runs [onPage] with each page. */
fun PageChangeListener(onPage: (Int) -> Unit): PageChangeListener = object : PageChangeListener {
    override fun onPageChanged(page: Int) = onPage(page)
}
