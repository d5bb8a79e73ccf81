/*
 * Creates a RetryableRequest, applies the block to it as receiver, and returns it.
 */
package app.dravetra

fun <T> buildRequest(build: RetryableRequest<T>.() -> Unit): RetryableRequest<T> {
    val retryableRequest = RetryableRequest<T>()
    retryableRequest.build()
    return retryableRequest
}
