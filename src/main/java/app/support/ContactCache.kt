/*
 * Keeps two process-wide maps of contacts keyed by string. Each setter replaces a map's whole
 * contents with a copy of the given entries. Only the secondary map can be read back.
 */
package app.support

import contacts.ContactInfo

object ContactCache {
    private val primaryContactsCache = HashMap<String, ContactInfo>()
    private val secondaryContactsCache = HashMap<String, ContactInfo>()
    private val pendingContacts = ArrayList<ContactInfo>()

    fun setPrimaryContacts(contacts: HashMap<String, ContactInfo>) {
        if (!primaryContactsCache.isEmpty()) {
            primaryContactsCache.clear()
        }
        primaryContactsCache.putAll(contacts)
    }

    fun setSecondaryContacts(contacts: HashMap<String, ContactInfo>) {
        if (!secondaryContactsCache.isEmpty()) {
            secondaryContactsCache.clear()
        }
        secondaryContactsCache.putAll(contacts)
    }

    /**
     * Returns the live cache map, not a copy, so callers see later replacements and any change
     * they make alters the cache.
     */
    fun getSecondaryContacts(): HashMap<String, ContactInfo> {
        return secondaryContactsCache
    }
}
