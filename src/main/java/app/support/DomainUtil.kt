/*
 * Tells common personal mail domains from others by matching an address's domain suffix against a
 * list read from an asset file.
 */
package app.support

import app.navigation.Navigator
import java.io.BufferedReader
import java.io.InputStreamReader

object DomainUtil {

    /**
     * Loaded on first use through Navigator's context; keeps only non-empty lines containing a
     * dot, and closes the reader even if reading throws.
     */
    private val commonDomains: List<String> by lazy {
        val input = Navigator.getInstance().context.assets.open("files/common_domains.csv")
        val stream = InputStreamReader(input)
        val reader = BufferedReader(stream)
        val domains = ArrayList<String>()
        try {
            while (true) {
                val line = reader.readLine() ?: break
                if (line.isNotEmpty() && line.contains('.')) domains.add(line)
            }
        } finally {
            reader.close()
        }
        domains
    }


    fun extractDomain(email: String?): String {
        // last() takes the part after "@".
        val domain = email?.split("@")?.last()
        return domain?.indexOf(".")?.let {
            if (it != -1) domain.substring(it).trim() else null
        } ?: "This"
    }

    fun isCommonDomain(email: String?): Boolean {
        if (email == null) return false
        var domain = email.split("@").last()
        domain = domain.indexOf(".").let {
            if (it != -1) domain.substring(it).trim() else domain
        }

        // True when any listed entry contains the suffix as a substring; with no dot the whole
        // part after "@" is matched.
        return commonDomains.any { it.contains(domain) }
    }

    /** The domain check of a work address: its domain is not a common personal mail domain. */
    object EmailValidator {
        fun isValid(email: String?): Boolean = !isCommonDomain(email)
    }
}
