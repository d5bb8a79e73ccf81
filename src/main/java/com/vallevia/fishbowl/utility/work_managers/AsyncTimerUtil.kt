package com.vallevia.fishbowl.utility.work_managers

import android.content.Context
import androidx.work.b_2
import androidx.work.c_2
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.session.SessionState
import mn.i_2
import mn.p_2
import java.util.concurrent.TimeUnit

class AsyncTimerUtil(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {
    override fun r(): p_2<c_2.a_2> {
        // Defaults to 60 seconds when PARAM_TIME is absent.
        val time = f().k(PARAM_TIME, LONG_TIME)
        val sessionToken = f().l(PARAM_TAG)?: ""
        SessionState.setSessionToken(sessionToken)

        // Ticks once a second and reports the remaining seconds as progress
        return i_2.Q(1, TimeUnit.SECONDS)
            .q0(time)
            .U { t:Long ->
                val index = time - 1 - t
                val builder = b_2.a_2()
                builder.b(PARAM_PROGRESS, index)
                val data: b_2 = builder.a()
                m(data)
                index
            }
            .y0()
            .i {
                SessionState.setSessionStart(SessionState.getSessionStart() + 1)
                c_2.a_2.c()
            }
    }

    companion object{
        const val LONG_TIME:Long = 60
        const val PARAM_TIME:String = "com.vallevia.fishbowl.utility.work_managers.time"
        const val PARAM_TAG:String = "com.vallevia.fishbowl.utility.work_managers.tag"
        const val PARAM_PROGRESS:String = "com.vallevia.fishbowl.utility.work_managers.progress"
    }
}
