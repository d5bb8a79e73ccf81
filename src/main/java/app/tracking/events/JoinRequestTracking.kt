/*
 * Extension functions that copy join request data onto an analytics builder.
 * addJoinRequestProperties reports what a requester was asked and what they submitted, and writes
 * nothing for null input. addDraveTraSettings compares a bowl's saved request-to-join settings
 * with the settings being submitted, and reports each difference as a boolean.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.JoinRequestProperties
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import java.util.Locale

fun AnalyticsEventBuilder.addJoinRequestProperties(properties: JoinRequestProperties?) {
    // Enum values are sent as lowercased names, and photo_permissions gets null when no permission
    // is present.
    if (properties != null) {
        putBoolean("custom_question_asked", properties.customQuestionAsked)
            .putString(
                "custom_question_answer",
                properties.customQuestionAnswer.name.lowercase(Locale.ENGLISH)
            )
            .putBoolean("why_join_note_required", properties.whyJoinNoteRequired)
            .putBoolean("why_join_note_submitted", properties.whyJoinNoteSubmitted)
            .putBoolean("photo_request_shown", properties.photoRequestShown)
            .putBoolean("photo_submitted", properties.photoSubmitted)
            .putString(
                "photo_permissions",
                properties.photoPermissions?.name?.lowercase(Locale.ENGLISH)
            )
    }
}

fun AnalyticsEventBuilder.addDraveTraSettings(
    bowl: BackendBowl,
    joinSettings: RequestToJoinSettingsRequest?,
    joinRequestModified: Boolean
) {
    // A missing question counts as empty text on both sides. For example, a saved null and a new
    // "" give custom_question_edited false.
    putBoolean(
        "photo_request_required",
        bowl.requestToJoinSettings?.shouldRequestPhoto == true
    )
        .putBoolean(
            "custom_question_edited",
            (joinSettings?.multipleChoiceQuestion ?: "") != (bowl.requestToJoinSettings?.multipleChoiceQuestion
                ?: "")
        )
        .putString(
            "custom_question1_text",
            joinSettings?.multipleChoiceQuestion
        )
    joinSettings?.multipleChoiceOptions?.let {
        // Answer keys are one-based. The option at index 0 is written as custom_question_answer1
        // and custom_question_answer1_approval_action.
        it.forEachIndexed { index, option ->
            putString("custom_question_answer" + (index + 1), option?.text)
            putString(
                "custom_question_answer" + (index + 1) + "_approval_action",
                option?.action?.type
            )
        }
    }
    // Absent settings on either side count as false, so an update is flagged only when the saved
    // and new values differ. custom_question_added and custom_question_removed are both false when
    // joinSettings is null. request_to_join_status is true only for joinMode 1.
    putBoolean(
        "why_join_note_required",
        bowl.requestToJoinSettings?.isJoinReasonRequired == true
    )
        .putBoolean(
            "why_join_note_updated",
            (bowl.requestToJoinSettings?.isJoinReasonRequired ?: false) != (joinSettings?.isJoinReasonRequired
                ?: false)
        )
        .putBoolean(
            "custom_question_added",
            joinSettings?.isMultipleChoiceEnabled == true
        )
        .putBoolean(
            "custom_question_removed",
            joinSettings?.isMultipleChoiceEnabled == false
        )
        .putBoolean(
            "photo_request_updated",
            (bowl.requestToJoinSettings?.shouldRequestPhoto ?: false) != (joinSettings?.shouldRequestPhoto
                ?: false)
        )
        .putBoolean(
            "request_to_join_status",
            bowl.joinMode == 1
        )
        .putBoolean("request_to_join_updated", joinRequestModified)
}
