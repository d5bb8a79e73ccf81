/*
 * Gathers the device contacts through ContactsRepository, turns each into a
 * BackendContactForUploading and sends them with the device's country code in one blocking API
 * call. A single shared instance holds the application context, and a volatile busy flag keeps a
 * second run from starting while one is in progress.
 */
package contacts

import android.content.Context
import app.api.ApiProvider
import app.contacts.ContactsRepository
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.support.AndroidUtils
import com.vallevia.fishbowl.model.network.contacts.BackendContactForUploading
import com.vallevia.fishbowl.model.network.contacts.ContactsUploadRequestBody

/**
 * Sends the device's address book (the contacts with a name and an e-mail or phone number) to the
 * server, one upload at a time, on the calling thread; CONTACTS_FETCHED follows a finished upload.
 */
class ContactsUploader private constructor(private val context: Context) {

    @Volatile
    private var uploading = false

    fun uploadContactsIfIdle() {
        // If a run is already in progress, this call returns at once without uploading anything.
        if (uploading) return
        uploading = true
        try {
            // If the contacts stream completes without emitting, blockingFirst returns the empty
            // map given here, so an empty contact list is uploaded.
            val contacts = ContactsRepository().getContacts(context.contentResolver).blockingFirst(HashMap())
            val body = ContactsUploadRequestBody().apply {
                this.contacts = contacts.values.map { it.toUploadedContact() }
                countryCode = AndroidUtils.getCountryCode(context)
            }
            // This blocks until the server answers; an error thrown here skips the event, and the
            // finally block still clears the flag.
            ApiProvider.getFishbowlAPI().uploadAddressBook(body).blockingFirst()
            EventBus.getInstance().post(BusEvent(EventType.CONTACTS_FETCHED))
        } finally {
            uploading = false
        }
    }

    /**
     * Each e-mail and each phone number becomes one entry, in the order the contact holds them.
     */
    private fun ContactInfo.toUploadedContact() = BackendContactForUploading().also { contact ->
        contact.id = contactId
        contact.firstName = firstName
        contact.lastName = lastName
        contact.company = company
        emails.forEach { contact.emails.add(BackendContactForUploading.Email(it)) }
        phoneNumbers.forEach { contact.phones.add(BackendContactForUploading.Phone(it)) }
    }

    companion object {
        @Volatile
        private var instance: ContactsUploader? = null

        @JvmStatic
        fun getInstance(context: Context?): ContactsUploader =
            instance ?: synchronized(this) {
                // A null context falls back to the Navigator's context; only its
                // applicationContext is kept, so no activity is held by the singleton.
                instance ?: ContactsUploader((context ?: Navigator.getInstance().getContext()).applicationContext)
                    .also { instance = it }
            }
    }
}
