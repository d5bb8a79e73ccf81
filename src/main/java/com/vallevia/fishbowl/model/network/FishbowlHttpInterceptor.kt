/*
 * Adds identifying headers to every outgoing OkHttp request: a User-Agent built from the
 * configured app name, version name, version code and SDK level, plus the platform and app
 * version. A cached session token is attached as session-key only when it is non-empty and the
 * constructor flag allows it.
 */
package com.vallevia.fishbowl.model.network

import android.content.pm.PackageManager
import android.os.Build
import app.res.DebugFlags
import com.vallevia.fishbowl.FishbowlApplication
import okhttp3.Interceptor
import okhttp3.Response
import storage.CacheStore
import java.util.Locale

class FishbowlHttpInterceptor(private val addSessionKey: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var versionName = ""
        var versionCode = 0
        val token = CacheStore.getString("fishbowl_token", "")

        // If the package lookup fails, the headers carry an empty versionName and a versionCode of
        // zero.
        try {
            val packageInfo = FishbowlApplication.context.packageManager
                    .getPackageInfo(FishbowlApplication.context.packageName, 0)
            versionCode = packageInfo.versionCode
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }

        val request = chain.request()
        val newRequestBuilder = request.newBuilder()
                .addHeader("User-Agent", String.format(Locale.US, "%1\$s/%2\$s-%3\$d (Android %4\$d)", DebugFlags.configs[0].appName, versionName, versionCode, Build.VERSION.SDK_INT))
                .addHeader("app-platform", "Android")
                .addHeader("app-version", versionName)

        // Send Token only if it's saved in CacheStore
        if (token.isNotEmpty() && addSessionKey) {
            newRequestBuilder.addHeader("session-key", token)
        }
        return chain.proceed(newRequestBuilder.build())
    }
}
