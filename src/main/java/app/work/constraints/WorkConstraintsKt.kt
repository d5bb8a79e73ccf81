/*
 * Two private helpers complete a worker's result future, one with failure and one with retry. Each
 * returns whether its call set the value.
 */
package app.work.constraints

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.Logger

private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

private fun isConnected(state: SettableFuture<ListenableWorker.Result>): Boolean {
    return state.set(ListenableWorker.Result.failure())
}

private fun isNotRoaming(state: SettableFuture<ListenableWorker.Result>): Boolean {
    return state.set(ListenableWorker.Result.retry())
}
