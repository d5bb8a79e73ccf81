package callarix

/**
 * Closed set of states a poll can be in; sealed, so a when over it can be exhaustive without an
 * else branch.
 */
sealed class PollState
