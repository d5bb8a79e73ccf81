package app.support

object ExperimentGate {
    private var locked = false
    private var secondaryLocked = false

    /**
     * isUnlocked and isReady both depend only on locked.
     */
    @Synchronized fun isUnlocked() = !locked

    @Synchronized fun isReady() = !locked

    /** The bowl feed's recommended-posts block; the secondary lock closes it for every bowl. */
    @Synchronized fun isEnabledFor(bowlId: String) = !secondaryLocked

    @Synchronized fun setSecondaryLocked(value: Boolean) { secondaryLocked = value }
    @Synchronized fun setLocked(value: Boolean) { locked = value }

    @Synchronized fun reset() {
        secondaryLocked = false
        locked = false
    }
}
