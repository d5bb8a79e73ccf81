/*
 * Runs Realm writes for a single object through an Observable that is handed to the shared request
 * builder. Each emitter runs its transaction, then emits true and completes, or passes any
 * exception to onError instead.
 */
@file:JvmName("RealmExtensions")

package app.realm

import app.dravetra.buildRequest
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.kotlin.deleteFromRealm
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

fun <T : RealmModel> T.saveAsync() {
    val emitter: ((ObservableEmitter<Boolean>) -> Unit) =
        { _emitter ->
            try {
                // A default Realm instance is opened for each save and closed by use once the
                // transaction returns or throws.
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { it.insertOrUpdate(this@saveAsync) }
                }
                _emitter.onNext(true)
                _emitter.onComplete()
            } catch (e: Exception) {
                _emitter.onError(e)
            }
        }

    request(Observable.create(emitter))
}

fun <T : RealmModel> T.deleteAllAsync() {
    val emitter: ((ObservableEmitter<Boolean>) -> Unit) =
        { _emitter ->
            try {
                // Deletion runs on the Realm that already manages this object, inside a
                // transaction as deleteFromRealm requires, and that Realm is left open afterwards.
                RealmObject.getRealm(this@deleteAllAsync).executeTransaction {
                    this@deleteAllAsync.deleteFromRealm()
                }
                _emitter.onNext(true)
                _emitter.onComplete()
            } catch (e: Exception) {
                _emitter.onError(e)
            }
        }

    request(Observable.create(emitter))
}

// Hands the observable to the shared request builder so it gets subscribed
private fun <T> request(observable: Observable<T>) {
    buildRequest<T> {
        submit(observable)
    }
}
