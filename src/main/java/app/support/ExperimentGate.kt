package app.support

object ExperimentGate {
    private var locked = false
    private var secondaryLocked = false

    /**
     * isUnlocked and isReady both depend only on locked.
     */
    @Synchronized fun isUnlocked() = !locked

    @Synchronized fun isReady() = !locked

    @Synchronized fun setSecondaryLocked(value: Boolean) { secondaryLocked = value }
    @Synchronized fun setLocked(value: Boolean) { locked = value }

    fun reset() {
        secondaryLocked = false
        locked = false
    }
}
