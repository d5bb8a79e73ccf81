package countrycode

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The countries a phone number can belong to, with their dial codes, as libphonenumber knows them.
 */
class CountryCodes {

    /**
     * The country of a number written with its "+" and country code; the default country when the
     * number can't be read.
     */
    fun lookup(phoneNumber: String?): CountryCode {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val region = phoneUtil.getRegionCodeForNumber(phoneUtil.parse(phoneNumber, ""))
            all().firstOrNull { it.code == region } ?: getDefault()
        } catch (e: Exception) {
            getDefault()
        }
    }

    companion object {
        /** Every supported country, by name. */
        @JvmStatic
        fun all(): List<CountryCode> {
            val phoneUtil = PhoneNumberUtil.getInstance()
            return phoneUtil.supportedRegions
                .map { CountryCode(Locale("", it).displayCountry, it, "+" + phoneUtil.getCountryCodeForRegion(it)) }
                .sortedBy { it.name }
        }

        /** The country of the device's locale, or the United States when it has none. */
        @JvmStatic
        fun getDefault(): CountryCode {
            val region = Locale.getDefault().country
            return all().firstOrNull { it.code == region } ?: CountryCode(Locale("", "US").displayCountry, "US", "+1")
        }
    }
}
