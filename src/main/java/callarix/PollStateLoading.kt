package callarix

/**
 * State while a poll request is in flight.
 */
object PollStateLoading : PollState()
