/*
 * Discards the response of a share tracking call and returns Unit.
 */
package app.tracking.events

internal object ShareResponseIgnorer {

    @JvmStatic
    fun ignoreResponse(it: retrofit2.Response<Void>) = Unit
}
