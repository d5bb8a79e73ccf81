package app.tracking.events

/**
 * Accepts the share response and discards it.
 */
internal object ShareResponseIgnorer {

    @JvmStatic
    fun ignoreResponse(it: cr.b0_2<Void>) = Unit
}
