/*
 * Writes feature flags from the API response into Prefs, one entry per recognised key. Each
 * response key is matched through RemoteConfigKey.findByKey, and null entries and unknown keys are
 * skipped. The value is stored in the type that key expects, taken from variant, data or
 * pledgesCompanyIds. A key that shows up twice is written twice, so the later flag wins.
 */
package app.support

import com.vallevia.fishbowl.model.AllowedSocialNetworks
import com.vallevia.fishbowl.model.FeatureArray
import com.vallevia.fishbowl.model.FeatureNumber
import com.vallevia.fishbowl.model.FeatureObject
import com.vallevia.fishbowl.model.StudentsBowlsFilter
import com.vallevia.fishbowl.model.network.iFishbowlUserAPI.FeatureFlagsResponse
import app.prefs.Prefs

class FeatureFlagSync {
    companion object {
        /**
         * A null or empty list writes nothing, and flags missing from the response keep whatever
         * value Prefs already holds.
         */
        fun applyFeatureFlags(features: List<FeatureFlagsResponse?>?) {
            if (features?.isEmpty() == false) {
                for (flag in features) {
                    flag?.let { flagResponse ->
                        val key = flagResponse.key
                        RemoteConfigKey.findByKey(key)?.let {
                            when (it) {
                                RemoteConfigKey.MIN_NUMBER_OF_FEEDS,
                                RemoteConfigKey.SWEEPSTAKES_STATE,
                                RemoteConfigKey.SHOW_DIGEST_EMAIL_CONFIRMATION
                                -> {
                                    // toInt throws on text that isn't a whole number, which stops
                                    // the loop and leaves the remaining flags unapplied.
                                    Prefs.putInt(it.key, flagResponse.variant.toInt())
                                }
                                // Written only when data is a FeatureArray; any other data type
                                // leaves the stored list unchanged.
                                RemoteConfigKey.STUDENTS_BOWLS_FILTER -> {
                                    (flagResponse.data as? FeatureArray)?.let { featureData ->
                                        val array = featureData.getArray(StudentsBowlsFilter::class.java)
                                        Prefs.putList(it.key, array)
                                    }
                                }
                                RemoteConfigKey.COMPANY_BOWL_UNLOCK_LIMIT -> {
                                    (flagResponse.data as? FeatureNumber)?.let { number ->
                                        Prefs.putInt(it.key, number.number)
                                    }
                                }
                                // Stored as given, with no check on data.
                                RemoteConfigKey.PARTNERSHIP_ALIASES -> {
                                    Prefs.putList(it.key, flagResponse.pledgesCompanyIds)
                                }
                                RemoteConfigKey.ALLOWED_SOCIAL_NETWORKS -> {
                                    (flagResponse.data as? FeatureObject)?.let { featureData ->
                                        val obj = featureData.getObj(AllowedSocialNetworks::class.java)
                                        Prefs.putObject(it.key, obj)
                                    }
                                }
                                // True only when the number is exactly 1; 0 or 2 both store false,
                                // and data that isn't a FeatureNumber writes nothing.
                                RemoteConfigKey.ADDITIONAL_ONBOARDING_SCREENS -> {
                                    (flagResponse.data as? FeatureNumber)?.let { number ->
                                        Prefs.putBoolean(it.key, number.number == 1)
                                    }
                                }
                                else -> {
                                    // Every other recognised key keeps its raw variant string.
                                    Prefs.putString(it.key, flagResponse.variant)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
