package score

/**
 * Shows a user's points once they are loaded.
 */
interface ChatScoreView {
    fun setScore(points: Int)
}
