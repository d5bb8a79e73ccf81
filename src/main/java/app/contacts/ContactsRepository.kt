/*
 * Reads the device's contact data rows through a ContentResolver and merges them into one
 * ContactInfo per contact id, emitted through an Observable. getContacts first checks
 * ContactCache: a non-empty secondary cache is emitted directly. Otherwise, given a resolver and
 * READ_CONTACTS permission, it queries name, organization, email and phone rows and builds
 * contacts row by row. It stores all contacts and the complete ones in the two caches. Only
 * contacts passing isComplete are emitted. A missing resolver, permission or cursor is reported
 * through onError.
 */
package app.contacts

import android.Manifest
import android.content.ContentResolver
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import app.support.AndroidUtils
import app.support.ContactCache
import contacts.ContactInfo
import io.reactivex.Observable

class ContactsRepository {
    /**
     * Every contact read, keyed by contact id; entries stay across calls on the same instance.
     */
    private val contactsById: HashMap<String, ContactInfo> = HashMap()
    /**
     * The subset of contactsById that passes isComplete; it is the map emitted and saved as the
     * secondary cache.
     */
    private val completeContacts: HashMap<String, ContactInfo> = HashMap()

    private val projection: Array<String> = arrayOf(
            ContactsContract.CommonDataKinds.Contactables.MIMETYPE,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.CommonDataKinds.Organization.COMPANY,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME
    )

    /**
     * The four placeholders are filled from selectionArgs, limiting rows to email, phone, name and
     * organization data.
     */
    private val selection: String = ContactsContract.CommonDataKinds.Contactables.MIMETYPE + " in (?, ?, ?, ?)"

    private val selectionArgs: Array<String> = arrayOf(
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
    )

    fun getContacts(resolver: ContentResolver?): Observable<HashMap<String, ContactInfo>> = Observable.create { emitter ->
        if (ContactCache.getSecondaryContacts().isEmpty()) {
            var currentContactInfo: ContactInfo? = null
            var currentId = ""

            val canReadContacts = AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS)

            if (resolver == null)
                emitter.onError(Throwable("Content resolver is null"))
            else if (!canReadContacts)
                emitter.onError(Throwable("READ_CONTACTS permission is denied"))
            if (resolver != null && canReadContacts) {
                // Rows are sorted by contact id, so all rows of one contact arrive together, which
                // the grouping by currentId relies on.
                val cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, ContactsContract.Data.CONTACT_ID)

                // A null cursor is reported as an error; an empty cursor yields an empty map.
                if (cursor == null)
                    emitter.onError(Throwable("Cursor is null"))
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        try {
                            val contactId: String = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID))
                            var contactFirstName = ""
                            var contactLastName = ""
                            val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.MIMETYPE))

                            var contactCompany = ""
                            // Each row carries one MIME type, so only that type's column is read
                            // and the other values stay empty.
                            if (mimeType == ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                                contactCompany = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.COMPANY))

                            var emailData = ""
                            if (mimeType == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                emailData = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS))

                            var phoneData = ""
                            if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                phoneData = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))

                            if (mimeType == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) {
                                val contactFirstNameTemp = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                                contactFirstName = if (TextUtils.isEmpty("") && !TextUtils.isEmpty(contactFirstNameTemp)) contactFirstNameTemp else ""
                                val contactLastNameTemp = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                                contactLastName = if (TextUtils.isEmpty("") && !TextUtils.isEmpty(contactLastNameTemp)) contactLastNameTemp else ""
                            }

                            // A new id means the previous contact is finished. It is stored in
                            // contactsById, and also in completeContacts if complete, before a
                            // fresh ContactInfo starts.
                            if (currentId != contactId) {
                                if (currentContactInfo != null && !TextUtils.isEmpty(currentId)) {
                                    contactsById[currentId] = currentContactInfo
                                    if (isComplete(currentContactInfo)) {
                                        completeContacts[currentId] = currentContactInfo
                                    }
                                }
                                currentContactInfo = ContactInfo()
                                currentId = contactId
                            }
                            if (currentContactInfo != null) {
                                currentContactInfo.contactId = currentId

                                // The first non-empty company and names win, and only the first
                                // email and first phone are kept. Example: a contact with a name
                                // row holding both names, two phone rows and no email ends with
                                // both names and one phone, and is complete.
                                if (TextUtils.isEmpty(currentContactInfo.company))
                                    currentContactInfo.company = contactCompany
                                if (TextUtils.isEmpty(currentContactInfo.firstName))
                                    currentContactInfo.firstName = contactFirstName
                                if (TextUtils.isEmpty(currentContactInfo.lastName))
                                    currentContactInfo.lastName = contactLastName

                                if (!TextUtils.isEmpty(emailData) && currentContactInfo.emails.size == 0) {
                                    currentContactInfo.emails.add(emailData)
                                }
                                if (!TextUtils.isEmpty(phoneData) && currentContactInfo.phoneNumbers.size == 0) {
                                    currentContactInfo.phoneNumbers.add(phoneData)
                                }
                            }
                        } catch (ex: Exception) {
                            // A failure on one row is logged and the loop continues with the
                            // next row.
                            Log.w("ContactsRepository", "Skipping unreadable contact row", ex)
                        }
                    }
                    cursor.close()
                    // The loop stores a contact only when the next id appears, so the last contact
                    // is flushed here.
                    currentContactInfo?.also {
                        if (isComplete(it)) {
                            completeContacts[currentId] = it
                        }
                        contactsById[currentId] = it
                    }
                    // The primary cache gets every contact; the secondary gets only complete ones.
                    ContactCache.setPrimaryContacts(contactsById)
                    ContactCache.setSecondaryContacts(completeContacts)

                    emitter.onNext(completeContacts)
                }
            }
            emitter.onComplete()
        } else {
            emitter.onNext(ContactCache.getSecondaryContacts())
            emitter.onComplete()
        }
    }

    /**
     * Complete means at least one email or phone number, plus non-empty given and family names.
     */
    private fun isComplete(contact: ContactInfo): Boolean =
            (contact.emails.size > 0 || contact.phoneNumbers.size > 0) && (!TextUtils.isEmpty(contact.firstName) && !TextUtils.isEmpty(contact.lastName))
}
