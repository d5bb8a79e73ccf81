package app.work.constraints

import androidx.work.c_2
import androidx.work.impl.utils.futures.SettableFuture
import l4.m_2

private val TAG: String = m_2.i("ConstraintTrkngWrkr")

private fun isConnected(state: SettableFuture<c_2.a_2>): Boolean {
    return state.set(c_2.a_2.a())
}

private fun isNotRoaming(state: SettableFuture<c_2.a_2>): Boolean {
    return state.set(c_2.a_2.b())
}
