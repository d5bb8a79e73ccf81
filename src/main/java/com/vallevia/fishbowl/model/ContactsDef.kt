/*
 * Defines integer codes for contact sections and turns a code into the ContactBlock that loads
 * that section. getContacts builds a new block on each call, so callers share no block state.
 * Codes outside 0–5 fall back to an inline block, so callers never get null. That block yields a
 * single empty list, reports UNKNOWN as its name and disables paging.
 */
package com.vallevia.fishbowl.model

import android.content.ContentResolver
import androidx.annotation.IntDef
import app.contacts2.ContactBlock
import app.contacts2.ContactsBlock
import app.contacts2.CoworkersBlock
import app.contacts2.RecentBlock
import app.contacts2.SuggestedContactsBlock
import app.contacts2.SuggestedContactsOnFishbowlBlock
import app.contacts2.SuggestedCoworkersBlock
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable

class ContactsDef {
    companion object {
        const val UNKNOWN = -1

        const val SUGGESTED_CONTACTS_ON_FISHBOWL = 0
        const val SUGGESTED_CONTACTS = 1
        const val SUGGESTED_COWORKERS_ON_FISHBOWL = 2

        const val COWORKERS = 3
        const val RECENT = 4
        const val CONTACTS = 5

        /**
         * Example: getContacts(RECENT) returns a new RecentBlock, while getContacts(7) or
         * getContacts(UNKNOWN) takes the fallback branch.
         */
        fun getContacts(type: Int): ContactBlock = when (type) {

            SUGGESTED_CONTACTS_ON_FISHBOWL -> SuggestedContactsOnFishbowlBlock()
            SUGGESTED_CONTACTS -> SuggestedContactsBlock()
            SUGGESTED_COWORKERS_ON_FISHBOWL -> SuggestedCoworkersBlock()

            COWORKERS -> CoworkersBlock()
            RECENT -> RecentBlock()
            CONTACTS -> ContactsBlock()
            else -> object : ContactBlock() {
                // Ignores page, query, resolver and allowedDomains; Observable.just emits one
                // empty list and then completes.
                override fun getContacts(page: Int, query: String?, resolver: ContentResolver?, allowedDomains: ArrayList<String>): Observable<List<BackendContactForInvites>> {
                    return Observable.just(arrayListOf<BackendContactForInvites>())
                }

                override val blockName: Int get() {
                    return UNKNOWN
                }

                override val isPaginationEnabled: Boolean get() {
                    return false
                }
            }
        }
    }

    /**
     * Lets lint check Int parameters against the six section codes. UNKNOWN is left out, and
     * SOURCE retention means the annotation is not kept in bytecode.
     */
    @IntDef(SUGGESTED_CONTACTS_ON_FISHBOWL, SUGGESTED_CONTACTS, SUGGESTED_COWORKERS_ON_FISHBOWL, COWORKERS, RECENT, CONTACTS)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class ContactsType
}
