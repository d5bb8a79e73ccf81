/*
 * Starts a background contacts upload when contacts permission is granted, and reacts to the
 * CONTACTS_FETCHED event on the app bus. The bus subscription begins in initDisposables and is
 * disposed in destroy before the base cleanup.
 */
package app.explore

import android.Manifest
import app.ui.callback.SelectionView
import contacts.ContactsUploader
import app.events.EventBus
import app.events.EventType
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import timber.log.Timber
import app.postfeed.BasePresenter
import app.support.AndroidUtils

class ContactsPresenter(private val view: SelectionView) : BasePresenter(view) {

    private var contactsDisposable: Disposable? = null

    override fun onStart2() {}

    fun getView() = view

    /**
     * Does nothing without READ_CONTACTS permission or a context. No error is shown in that case.
     */
    fun loadContacts() {
        if (AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS) && view.getContext() != null) {
            subscribe(Observable.create<Void> { subscriber -> fetchContactsInBackground(subscriber) })
        }
    }

    /**
     * Emits no items. It completes after the upload call returns, and any exception from it is
     * passed to the emitter's onError.
     */
    private fun fetchContactsInBackground(subscriber: ObservableEmitter<Void>) {
        try {
            ContactsUploader.getInstance(view.getContext()).uploadContactsIfIdle()
            subscriber.onComplete()
        }catch (ex: Exception){
            subscriber.onError(ex)
        }
    }

    private fun subscribeContacts() {
        // Disables selection on each CONTACTS_FETCHED event; stream errors are passed to Timber.e.
        contactsDisposable = EventBus.getInstance().observe()
            .filter { it.type == EventType.CONTACTS_FETCHED }
            .subscribe({ view.setSelectionEnabled(false) },
                { Timber.e(it) })
    }

    override fun initDisposables() {
        super.initDisposables()
        subscribeContacts()
    }

    /**
     * Disposes the bus subscription made in initDisposables, then runs the base cleanup.
     */
    override fun destroy() {
        contactsDisposable?.dispose()
        super.destroy()
    }

}
