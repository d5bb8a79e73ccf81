package app.explore

import android.Manifest
import app.ui.callback.SelectionView
import contacts.ContactsUploader
import app.events.EventBus
import app.events.EventType
import gr.a_2
import mn.i_2
import mn.j_2
import app.postfeed.BasePresenter
import qn.b_2
import app.support.AndroidUtils

class ContactsPresenter(private val view: SelectionView) : BasePresenter(view) {

    private var contactsDisposable: b_2? = null

    override fun onStart2() {}

    fun getView() = view

    /**
     * Uploads run only with READ_CONTACTS granted and a live context; otherwise nothing happens.
     */
    fun loadContacts() {
        if (AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS) && view.getContext() != null) {
            subscribe(i_2.q<Void> { subscriber -> fetchContactsInBackground(subscriber) })
        }
    }

    /**
     * Completes the subscriber after the upload, or passes any exception to onError so failures
     * don't escape the stream.
     */
    private fun fetchContactsInBackground(subscriber: j_2<Void>) {
        try {
            ContactsUploader.getInstance(view.getContext()).uploadContactsIfIdle()
            subscriber.a()
        }catch (ex: Exception){
            subscriber.onError(ex)
        }
    }

    private fun subscribeContacts() {
        // Disables selection on each CONTACTS_FETCHED event; stream errors are passed to a_2.d.
        contactsDisposable = EventBus.getInstance().events()
            .F { it.type == EventType.CONTACTS_FETCHED }
            .k0({ view.setSelectionEnabled(false) },
                { a_2.d(it) })
    }

    override fun initDisposables() {
        // The event subscription is recreated along with the base disposables; destroy disposes it
        // before the base cleanup.
        super.initDisposables()
        subscribeContacts()
    }

    override fun destroy() {
        contactsDisposable?.dispose()
        super.destroy()
    }

}
