package app.transition

/**
 * Model class for a transition between two ends (start and finish).
 */
class RangeTransition protected constructor() : TransitionBase() {
        /**
         * Each pair holds the start value first and the finish value second.
         */
        var scaleRange: Pair<Float, Float>? = null
            private set
        var offsetRange: Pair<Int, Int>? = null
            private set
}
