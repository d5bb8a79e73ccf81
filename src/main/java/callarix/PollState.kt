/*
 * Closed set of vote states for a poll: voted, not voted, loading.
 */
package callarix

sealed class PollState {
    object Voted : PollState()

    object None : PollState()

    object Loading : PollState()
}
