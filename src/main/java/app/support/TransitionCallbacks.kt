/*
 * Adapts TransitionListener to optional lambdas: each callback passes the Transition to its lambda
 * and does nothing while that lambda is null. Only the resume lambda has a setter here.
 */
package app.support

import androidx.transition.Transition
import androidx.transition.Transition.TransitionListener

class TransitionCallbacks : TransitionListener{

    /**
     * All five start null, so their callbacks do nothing until a lambda is assigned.
     */
    private var startListener: ((transition: Transition) -> Unit)? = null
    private var endListener: ((transition: Transition) -> Unit)? = null
    private var cancelListener: ((transition: Transition) -> Unit)? = null
    private var pauseListener: ((transition: Transition) -> Unit)? = null
    private var resumeListener: ((transition: Transition) -> Unit)? = null

    override fun onTransitionStart(transition: Transition) {
        startListener?.invoke(transition)
    }

    override fun onTransitionEnd(transition: Transition) {
        endListener?.invoke(transition)
    }

    override fun onTransitionCancel(transition: Transition) {
        cancelListener?.invoke(transition)
    }

    override fun onTransitionPause(transition: Transition) {
        pauseListener?.invoke(transition)
    }

    override fun onTransitionResume(transition: Transition) {
        resumeListener?.invoke(transition)
    }


    /**
     * Passing null removes the current resume lambda.
     */
    fun setResumeListener(resumeListener: ((transition: Transition) -> Unit)?) {
        this.resumeListener = resumeListener
    }
}
