package contacts

/** One device contact as ContactsRepository reads it from the contacts provider. */
class ContactInfo {
    var contactId: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var company: String = ""
    val emails: ArrayList<String> = ArrayList()
    val phoneNumbers: ArrayList<String> = ArrayList()
}
