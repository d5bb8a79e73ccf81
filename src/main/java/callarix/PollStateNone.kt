package callarix

/**
 * State for a poll with no vote and no request pending.
 */
object PollStateNone : PollState()
