/*
 * Declares ten operations on a Request or Response that return OkHttp Headers, a nullable
 * Response.Builder, a Long or the types b0_2 and d0_2. All of them except c and cancel declare
 * IOException.
 */
package oq

import java.io.IOException
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import xq.b0_2
import xq.d0_2

interface d_2 {

    fun c(): nq.f_2

    @Throws(IOException::class)
    fun e(request: Request, contentLength: Long): b0_2

    @Throws(IOException::class)
    fun f(request: Request)

    @Throws(IOException::class)
    fun a()

    @Throws(IOException::class)
    fun h()

    @Throws(IOException::class)
    fun g(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun d(response: Response): Long

    @Throws(IOException::class)
    fun b(response: Response): d0_2

    @Throws(IOException::class)
    fun i(): Headers

    fun cancel()

}
