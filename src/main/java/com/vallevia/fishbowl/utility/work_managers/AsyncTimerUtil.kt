package com.vallevia.fishbowl.utility.work_managers

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.session.SessionState
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class AsyncTimerUtil(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {
    override fun createWork(): Single<ListenableWorker.Result> {
        // Defaults to 60 seconds when PARAM_TIME is absent.
        val time = inputData.getLong(PARAM_TIME, LONG_TIME)
        val sessionToken = inputData.getString(PARAM_TAG)?: ""
        SessionState.setSessionToken(sessionToken)

        // Ticks once a second and reports the remaining seconds as progress
        return Observable.interval(1, TimeUnit.SECONDS)
            .take(time)
            .map { t:Long ->
                val index = time - 1 - t
                val builder = Data.Builder()
                builder.putLong(PARAM_PROGRESS, index)
                val data: Data = builder.build()
                setProgressAsync(data)
                index
            }
            .toList()
            .map {
                SessionState.setSessionStart(SessionState.getSessionStart() + 1)
                ListenableWorker.Result.success()
            }
    }

    companion object{
        const val LONG_TIME:Long = 60
        const val PARAM_TIME:String = "com.vallevia.fishbowl.utility.work_managers.time"
        const val PARAM_TAG:String = "com.vallevia.fishbowl.utility.work_managers.tag"
        const val PARAM_PROGRESS:String = "com.vallevia.fishbowl.utility.work_managers.progress"
    }
}
