package app.realm

import app.dravetra.buildRequest
import io.realm.Realm
import io.realm.x0_2
import mn.i_2
import mn.j_2

fun <T : x0_2> T.saveAsync() {
    val emitter: ((j_2<Boolean>) -> Unit) =
        { _emitter ->
            try {
                // The transaction is opened on the default instance and committed before the
                // emitter reports success, so a throw in between goes to onError.
                Realm.getDefaultInstance().apply {
                    beginTransaction()
                    N0(this@saveAsync)
                    l()
                }
                _emitter.c(true)
                _emitter.a()
            } catch (e: Exception) {
                _emitter.onError(e)
            }
        }

    request(i_2.q(emitter))
}

fun <T : x0_2> T.deleteAllAsync() {
    val emitter: ((j_2<Boolean>) -> Unit) =
        { _emitter ->
            try {
                // Any exception thrown here is passed to onError rather than escaping the emitter.
                bn.c_2.a(this)
                _emitter.c(true)
                _emitter.a()
            } catch (e: Exception) {
                _emitter.onError(e)
            }
        }

    request(i_2.q(emitter))
}

// Hands the observable to the shared request builder so it gets subscribed
private fun <T> request(observable: i_2<T>) {
    // Only the observable is submitted; no result or error handlers are attached here.
    buildRequest<T> {
        submit(observable)
    }
}
