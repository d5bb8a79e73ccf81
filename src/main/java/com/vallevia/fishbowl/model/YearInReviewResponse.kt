/*
 * Read-only year-in-review result for one user: name, industry, award type and percentile as text,
 * two links, love score and reaction counters. The setters are private, so other code can read
 * these values but not assign them. Each value is null, or zero for loveScore, until filled in.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class YearInReviewResponse: SerializableBase() {
    var userId: String? = null
        private set
    var industryName: String? = null
        private set
    var loveScore: Int = 0
        private set
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var awardType: String? = null
        private set
    var url: String? = null
        private set
    var awardPercentile: String? = null
        private set
    var profileUrl: String? = null
        private set
    var reactions: ReactionCounters? = null
        private set
}
