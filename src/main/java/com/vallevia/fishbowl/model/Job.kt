/*
 * Extension helpers derive display values for a PartnerJob, mostly from its nullable jobHeader:
 * apply link, badges, currency symbol, posted date, title and salary range. A missing header
 * yields an empty string, null, false or -1.
 */
package com.vallevia.fishbowl.model

import android.content.Context
import com.vallevia.fishbowl.R
import logging.Logger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency
import app.support.DateUtils as DateTimeUtils
import app.json.adapters.AppDate

const val HOT_IDENTIFIER = "jobview.urgency.hot"
const val NEW_IDENTIFIER = "jobview.urgency.new"

/**
 * applyUrl wins over jobLink, and either one is appended to a fixed host.
 */
fun PartnerJob.getApplyLink() = jobHeader?.let { "https://www.glassdoor.com" + (it.applyUrl ?: it.jobLink) } ?: ""

/**
 * At most one badge, and an empty list when the key matches neither constant.
 */
fun PartnerJob.getBadges() = listOfNotNull(jobHeader?.urgencySignal?.getBadgeModel())
fun UrgencySignal.getBadgeModel(): JobBadge? {
    return when (messageKey) {
        NEW_IDENTIFIER -> JobBadge.NEW
        HOT_IDENTIFIER -> JobBadge.HOT
        else -> null
    }
}

fun PartnerJob.getCurrencySymbol() = try {
    // An absent code becomes "", which getInstance rejects, so the catch returns "" for that case
    // too.
    Currency.getInstance(jobHeader?.payCurrency ?: "").symbol
} catch (e: IllegalArgumentException) {
    Logger.e(e, "Error getting currency symbol for pay currency: ${jobHeader?.payCurrency}")
    ""
}

fun PartnerJob.getLogo() = jobHeader?.employer?.logoUrl

fun PartnerJob.isEasyApply() = jobHeader?.easyApply ?: false

fun PartnerJob.getPostedDate(context: Context) = jobHeader?.let {
    val posted = AppDate(DateTimeUtils.parseDate(it.posted, true).time)
    val days = posted.getDaysAgo().toInt()
    // E.g. 0 days gives the today text, 12 the plural form with 12, 45 the month text; a negative
    // count gives "".
    when {
        days == 0 -> context.getString(R.string.today_date)
        days in 1..30 -> context.resources.getQuantityString(R.plurals.job_posted_date, days, days)
        days > 30 -> context.getString(R.string.jobs_month_posted_date)
        else -> ""
    }
} ?: ""

/**
 * -1 means no label resource applies.
 */
fun PartnerJob.getSalarySourceRes() = when (jobHeader?.salarySource) {
    "EMPLOYER_PROVIDED" -> R.string.employer_estimated
    "ESTIMATED" -> R.string.glassdoor_estimated
    else -> -1
}

fun PartnerJob.getTitle() = jobHeader?.jobTitleText
    ?: jobData?.jobTitleText
    ?: jobHeader?.normalizedJobTitle ?: ""

fun PartnerJob.getSalaryRange(): String {
    val jobHeader = this.jobHeader ?: return ""

    // Equal bounds show one value, e.g. 85000 and 85000 -> "85k"; 85000 and 120000 -> "85k -
    // 120k".
    return (if (jobHeader.minSalary != jobHeader.maxSalary) {
        "${jobHeader.minSalary?.truncateAsSalary()} - ${jobHeader.maxSalary?.truncateAsSalary()}"
    } else jobHeader.minSalary?.truncateAsSalary()) ?: ""
}

// Shortens an amount to thousands, e.g. 85000 -> "85k", 1500 -> "1.5k"
private fun Int.truncateAsSalary(): String {
    val formatDecimals = DecimalFormat("#.#").apply { roundingMode = RoundingMode.DOWN }
    val formatNoDecimals = DecimalFormat("#").apply { roundingMode = RoundingMode.DOWN }
    var num = this.toDouble()
    var units = 0
    // Each pass divides by 1000 and adds one "k", so 1250000 ends as 1.25 with two units and
    // prints "1.2kk" after rounding down; amounts under 1000 get no suffix.
    while (num >= 1000) {
        num /= 1000
        units++
    }
    return (if (num < 10) formatDecimals else formatNoDecimals).format(num) + "k".repeat(units)
}
