package app.util

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Checks if the receiver is a connection-related error.
 *
 * This function examines the `Throwable` and determines if it is an instance
 * of `ConnectException` or `UnknownHostException`, both of which are common indicators
 * of network connectivity issues. These errors may occur when the application is unable
 * to establish a connection to a server or when the server cannot be resolved to an IP address.
 *
 * @return `true` if the throwable is a connection-related error (either `ConnectException` or
 *         `UnknownHostException`); `false` otherwise.
 */
fun Throwable.isConnectionError(): Boolean {
    return when (this) {
        is ConnectException -> true // Connection error
        is UnknownHostException -> true // Unable to resolve host
        else -> false
    }
}

/**
 * Checks if the receiver is a server-related error (specifically, an HTTP 500 Server Error).
 *
 * This function evaluates the `Throwable` and determines if it represents a server error
 * by checking if it is an HTTP exception and if its error code is `500` (Internal Server Error).
 * HTTP 500 errors occur when the server encounters an unexpected condition that prevents it from
 * fulfilling a request.
 *
 * @return `true` if the throwable is an HTTP exception and has an error code of `500`;
 *         `false` otherwise.
 */
fun Throwable.isServerError500(): Boolean {
    // Any throwable that is not an HttpException yields null here, so the comparison returns false.
    val httpException = this as? retrofit2.HttpException
    return httpException?.code() == 500 // Server error
}

/**
 * Checks if the receiver is a network-related error.
 *
 * This function evaluates the `Throwable` and determines if it represents a network-related error by checking
 * whether it is a `SocketTimeoutException`, a connection error (either a `ConnectException` or an `UnknownHostException`),
 * or a server-side error (specifically an HTTP 500 Server Error). It returns `true` if any of these conditions are met,
 * indicating that the error is related to network connectivity or server issues.
 *
 * @return `true` if the throwable is a `SocketTimeoutException`, a connection error, or a server error (HTTP 500);
 *         `false` otherwise.
 */
fun Throwable.isNetworkError(): Boolean {
    // Order only matters for cost; all three checks are independent, and a match on any one
    // returns true.
    return when {
        this is SocketTimeoutException -> true // Timeout error
        isConnectionError() -> true // Connection error
        // Only status 500 counts as a network error; other 5xx codes such as 502 or 503 fall
        // through to false.
        isServerError500() -> true // Server error (like a 500)
        else -> false // Other types of errors
    }
}
