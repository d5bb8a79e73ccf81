/*
 * Callback contract for passing a connected or disconnected state to an implementer.
 */
package app.bowl

interface NetworkingStateListener {
    fun setNetworkingState(connected: Boolean)
}
