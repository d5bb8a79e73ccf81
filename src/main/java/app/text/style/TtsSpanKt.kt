package app.text.style

import android.text.style.TtsSpan
import app.text.BasePostHandler
import app.text.NetworkingView

/**
 * Every subtype handled here must appear in this when, since it has no else branch.
 */
fun BasePostHandler.toTtsSpan(): TtsSpan {
    return when (this) {
        is NetworkingView -> toVerbatimTtsSpan()
    }
}

internal fun NetworkingView.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim).build()
}
