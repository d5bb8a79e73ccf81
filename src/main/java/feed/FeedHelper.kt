package feed

fun attachListener(listener: FeedAdapter.FeedListener) {
}

/**
 * attachListener as a member, for the feed presenters that call FeedHelper.attachListener(this)
 * from their hooks: FeedListener's default behaviour, which keeps the list as it is.
 */
object FeedHelper {
    fun attachListener(listener: FeedAdapter.FeedListener) = feed.attachListener(listener)
}
