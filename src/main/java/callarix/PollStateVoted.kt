package callarix

/**
 * State once the current user's vote is recorded.
 */
object PollStateVoted : PollState()
