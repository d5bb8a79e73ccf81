package com.vallevia.fishbowl.model

import java.io.Serializable
import ul.c_2

/**
 * All three fields default to null, so an empty payload yields a PartnerJob with nothing set.
 */
data class PartnerJob(
    @c_2("job") val jobData: JobData? = null,
    @c_2("header") val jobHeader: JobHeader? = null,
    @c_2("gaTrackerData") var gaTrackerData: GDTrackerData? = null
) : Serializable
