/*
 * Writes a request and its body through the exchange taken from the chain, obtains a
 * Response.Builder, and builds the response with the request, handshake and send and receive
 * times. The body is then replaced according to forWebSocket and the status code. A failure while
 * sending is held back, and the response is still read. If reading also fails, the send error is
 * the one thrown.
 */
package oq

import java.io.IOException
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Response
import xq.q_2

/**
 * forWebSocket only changes the 101 case. There the response gets the fixed body jq.c_2.c instead
 * of the one from exchange.q.
 */
class b_2(private val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as g_2
        val exchange = realChain.e()!!
        var request = realChain.g()
        val requestBody = request.body
        val sentRequestMillis = System.currentTimeMillis()

        // This flag ensures exchange.t runs at most once per call, whichever path first obtains a
        // builder.
        var responseHeadersStarted = false
        var responseBuilder: Response.Builder? = null
        var sendRequestException: IOException? = null
        try {
            exchange.x(request)

            // A body is written only when f_2.b accepts the method and a body exists. Otherwise
            // exchange.p runs instead.
            if (!f_2.b(request.method) || requestBody == null) {
                exchange.p()
            } else {
                // With Expect: 100-continue, r(true) is called before any body is written. If it
                // returns a builder, the body is skipped and the later else branch runs.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    exchange.f()
                    responseBuilder = exchange.r(true)
                    exchange.t()
                    responseHeadersStarted = true
                }

                if (responseBuilder == null) {
                    // A duplex body's sink is not closed here, whereas other bodies are closed
                    // right after writing.
                    if (requestBody.isDuplex()) {
                        exchange.f()
                        val bufferedRequestBody = q_2.c(exchange.c(request, true))
                        requestBody.writeTo(bufferedRequestBody)
                    } else {
                        val bufferedRequestBody = q_2.c(exchange.c(request, false))
                        requestBody.writeTo(bufferedRequestBody)
                        bufferedRequestBody.close()
                    }
                } else {
                    exchange.p()
                    // exchange.o runs unless exchange.h().u() is true. The same o is called below
                    // when either side sends Connection: close.
                    if (!exchange.h().u()) {
                        exchange.o()
                    }
                }
            }

            // exchange.e is skipped for duplex bodies, whose sink was left open above.
            if (requestBody?.isDuplex() != true) {
                exchange.e()
            }
        } catch (e: IOException) {
            // Only go on to read a response when the exchange has recorded the failure
            if (e is qq.a_2) {
                throw e
            }
            if (!exchange.k()) {
                throw e
            }
            // Keeping the error lets the response still be read. It is thrown only if the second
            // block fails too.
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                // The !! throws NullPointerException if r(false) returns null.
                responseBuilder = exchange.r(false)!!
                if (!responseHeadersStarted) {
                    exchange.t()
                    responseHeadersStarted = true
                }
            }

            var response = responseBuilder
                .request(request)
                .handshake(exchange.h().handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()

            var code = response.code
            // A 100 status is replaced by one further read. A second 100 in a row would be
            // returned as is.
            if (code == 100) {
                responseBuilder = exchange.r(false)!!
                if (!responseHeadersStarted) {
                    exchange.t()
                }
                response = responseBuilder
                    .request(request)
                    .handshake(exchange.h().handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
                code = response.code
            }

            exchange.s(response)

            val repackagedResponse = if (forWebSocket && code == 101) {
                // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                response.newBuilder()
                    .body(jq.c_2.c)
                    .build()
            } else {
                response.newBuilder()
                    .body(exchange.q(response))
                    .build()
            }

            if (
                "close".equals(repackagedResponse.request.header("Connection"), ignoreCase = true) ||
                "close".equals(repackagedResponse.header("Connection"), ignoreCase = true)
            ) {
                exchange.o()
            }

            // A 204 or 205 with a positive body length fails. An unknown length of -1, or a
            // missing body, passes.
            if ((code == 204 || code == 205) && (repackagedResponse.body?.contentLength() ?: -1L) > 0L) {
                throw ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + repackagedResponse.body?.contentLength()
                )
            }

            return repackagedResponse
        } catch (e: IOException) {
            // When sending had already failed, both errors go to fp.a_2.a, and the send error is
            // thrown instead of e.
            if (sendRequestException != null) {
                fp.a_2.a(sendRequestException, e)
                throw sendRequestException
            }
            throw e
        }
    }

}
