package app.feed

import com.vallevia.fishbowl.model.JobSearchRequestBody
import com.vallevia.fishbowl.model.PartnerJobResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import logging.Logger

/**
 * Responsible for retrieving partner jobs from the server.
 */
class PartnerJobsAction : ApiTask<PartnerJobResponse?>() {
    /**
     * Performs requests to the server in order to retrieve partner jobs.
     * Upon success the [onSuccess] method is invoked and provided with the returned object,
     * otherwise the error is logged and [onError] is invoked,
     * and the exception is passed along with the backend errors.
     * @param body The body of the request, contains search keys.
     */
    fun loadPartnerJobs(body: JobSearchRequestBody) {
        // onFinished runs before the request is sent, so it does not wait for the partner jobs
        // response.
        tracker.submit {
            onFinished()
            receive<PartnerJobResponse> {
                val request = getFishbowlAPI().searchPartnerJobs(body)
                submit(request)
                // The response is passed to onSuccess unchanged.
                onNext = { data: PartnerJobResponse ->
                    onSuccess(data)
                }
                // Every failure is logged first and then passed on with any backend errors, which
                // may be null.
                onError = { throwable: Throwable, errors: FishbowlBackendErrors? ->
                    Logger.logError(throwable)
                    this@PartnerJobsAction.onError(throwable, errors)
                }
            }
        }
    }
}
