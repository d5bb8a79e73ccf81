package app.api

import app.json.adapters.GsonFactory
import app.support.StringUtils
import com.vallevia.fishbowl.model.network.FishbowlHttpInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's clients for its REST server, at the API URL of the current environment
 * (StringUtils.currentEnvironment). Requests carry the app headers and, on the main client, the
 * session key (FishbowlHttpInterceptor).
 */
object ApiProvider {

    private const val TIMEOUT_SECONDS = 60

    private var api: FishbowlApi? = null
    private var authorizationApi: FishbowlApi? = null

    /** The main client, built on first use after a start or a [reset]. */
    @JvmStatic
    fun getFishbowlAPI(): FishbowlApi =
        api ?: create(TIMEOUT_SECONDS, StringUtils.currentEnvironment().apiServer, true).also { api = it }

    /** A client for another server and timeout, such as the link resolver; it sends no session key. */
    @JvmStatic
    fun getFishbowlAPI(timeoutSeconds: Int, baseUrl: String): FishbowlApi = create(timeoutSeconds, baseUrl, false)

    /** The client for calls made before there is a session; it sends no session key. */
    @JvmStatic
    fun getFishbowlAuthorization(): FishbowlApi =
        authorizationApi ?: create(TIMEOUT_SECONDS, StringUtils.currentEnvironment().apiServer, false)
            .also { authorizationApi = it }

    /** Drops the clients, so the next call builds them for the environment then chosen. */
    @JvmStatic
    fun reset() {
        api = null
        authorizationApi = null
    }

    private fun create(timeoutSeconds: Int, baseUrl: String, addSessionKey: Boolean): FishbowlApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .addInterceptor(FishbowlHttpInterceptor(addSessionKey))
            .build()
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.buildGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(FishbowlApi::class.java)
    }
}
