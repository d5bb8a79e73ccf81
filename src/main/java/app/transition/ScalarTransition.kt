package app.transition

/**
 * Model class for a scalar transition.
 */
class ScalarTransition protected constructor() : TransitionBase() {
        /**
         * Both fields stay null unless set inside this class.
         */
        var scale: Float? = null
            private set
        var offset: Int? = null
            private set
}
