package app.support

/**
 * Tracks and prevents repeated IDs to avoid duplicate operations.
 */
object LastIdTracker {
    /**
     * Starts as "", so checkRepeat("") reports a repeat before any id is recorded.
     */
    private var lastId: String = ""

    /**
     * Records the given ID and checks if it matches the last recorded ID.
     * @param id The ID to check
     * @return true if this ID was already the last one (indicates repeat)
     */
    fun checkRepeat(id: String): Boolean {
        // Only consecutive duplicates count: A, B, A returns false each time.
        return if (lastId == id) {
            true
        } else {
            lastId = id
            false
        }
    }

    /**
     * Clears the last ID tracking.
     */
    fun clear() {
        lastId = ""
    }
}
