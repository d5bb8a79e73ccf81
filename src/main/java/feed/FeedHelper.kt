package feed

fun attachListener(listener: FeedAdapter.FeedListener) {
}
