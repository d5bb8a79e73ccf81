/*
 * Lists the reasons a user can report content, each with a numeric issue type and optional title
 * and description string resources. Gson reads and writes each constant as its issue type in
 * string form, so wire values follow issueType, not declaration order.
 */
package app.types

import com.vallevia.fishbowl.R
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Declaration order differs from issue-type order (TROLLING, issue 6, is second), so ordinal must
 * never stand in for issueType.
 */
enum class ReportReason(
    val issueType: Int,
    val title: Int?,
    val description: Int?,
) : Serializable {

    /**
     * Each SerializedName equals its constant's issueType as text, so SPAM is written as "0"; a
     * new reason needs both values to agree.
     */
    @SerializedName("0")
    SPAM(0, R.string.report_spam_title, R.string.report_spam_description),

    @SerializedName("6")
    TROLLING(6, R.string.report_trolling_title, R.string.report_trolling_description),

    @SerializedName("7")
    NEGATIVE_EXPRESS(
        7,
        R.string.report_excessive_negative_title,
        R.string.report_excessive_negative_description
    ),

    @SerializedName("1")
    ABUSIVE(1, R.string.report_abuse_title, R.string.report_abuse_description),

    @SerializedName("5")
    SLUR(5, R.string.report_slur_title, R.string.report_slur_description),

    @SerializedName("8")
    PRIVACY_CONCERN(
        8,
        R.string.report_privacy_concern_title,
        R.string.report_privacy_concern_description
    ),

    @SerializedName("9")
    SAFETY_CONCERN(
        9,
        R.string.report_safety_concern_title,
        R.string.report_safety_concern_description
    ),

    /**
     * From here on only OTHER has a title and none has a description, so callers must handle null
     * resource ids.
     */
    @SerializedName("3")
    DOES_NOT_BELONG(3, null, null),
    @SerializedName("2")
    TARGETS(2, null, null),

    @SerializedName("4")
    OTHER(4, R.string.other, null),

    @SerializedName("10")
    DUPLICATE_CONTENT(10, null, null),

    @SerializedName("11")
    NOT_ENOUGH_CONTEXT(11, null, null),

}
