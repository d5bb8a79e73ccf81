/*
 * Callback contract that reports a sweepstakes state with its position and also signals a dismiss.
 */
package app.bowl

import com.vallevia.fishbowl.model.SweepstakesStateResponse

interface SweepstakesListener {
    fun onSweepstakesState(sweepstake: SweepstakesStateResponse, position: Int)
    fun onDismiss()
}
