package app.support

/**
 * A suggested question from a card event, kept until the bowl feed it waits for has loaded.
 */
object SuggestedQuestionState {
    var lastQuery: String? = null
}
