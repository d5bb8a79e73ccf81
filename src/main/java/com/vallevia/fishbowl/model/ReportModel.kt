/*
 * Describes a reported item by its id, type and post, with a report count and last report date.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

class ReportModel (
    var itemId: String? = null,
    var type: String? = null,
    var post: String? = null,
) : Serializable {
    var timesReported: Int = 0
    var lastReportDate: String = ""
}
