package app.jobs

import backend.BackendServer

/**
 * The backend stand-in (stubs/backend) that the jobs' tests run the app against: started once, on a free port on this
 * machine, and the app's environment setting (StringUtils' LOCAL environment) pointed at it, as the start command does.
 */
object JobBackend {
    val server: BackendServer by lazy {
        BackendServer.start().also {
            System.setProperty("fishbowl.apiUrl", it.baseUrl())
            System.setProperty("fishbowl.realTimeUrl", it.realTimeUrl())
        }
    }
}
