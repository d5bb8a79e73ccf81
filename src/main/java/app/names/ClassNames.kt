/*
 * Reads the canonical names of two helper classes once, when the object is first accessed.
 */
package app.names

import app.helpers.AccountHelper
import app.helpers.AuthHelper

object ClassNames {
    val firstCanonicalName: String = AccountHelper::class.java.canonicalName as String

    val secondCanonicalName: String = AuthHelper::class.java.canonicalName as String
}
