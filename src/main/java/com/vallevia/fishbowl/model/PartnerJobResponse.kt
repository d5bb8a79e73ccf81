/*
 * Partner jobs returned together with a cursor and an indeedCtk string; every field may be null.
 */
package com.vallevia.fishbowl.model

data class PartnerJobResponse (val jobs: List<PartnerJob>? = null, val cursor: JobResponseCursor? = null, val indeedCtk: String? = null)
