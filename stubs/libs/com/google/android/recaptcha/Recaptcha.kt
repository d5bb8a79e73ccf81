// Stand-in for Google's reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which Maven Central
// does not serve. No verification service can be reached: a client for a site key answers each
// action with a token naming that key and action, for the server to check.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.success(SiteKeyClient(siteKey))
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField
        val LOGIN = RecaptchaAction("login")
    }
}

private class SiteKeyClient(private val siteKey: String) : RecaptchaClient {
    override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
        Result.success("recaptcha:$siteKey:${action.action}:${UUID.randomUUID()}")
}
