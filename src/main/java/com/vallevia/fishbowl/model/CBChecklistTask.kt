/*
 * Defines the fixed list of checklist tasks, each bundling an icon, a title and subtitle string
 * resource, and an analytics label. The UI reads these resource IDs to render a task. CBTaskData
 * pairs each entry with its current progress.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.R

/**
 * The resource parameters hold Android R IDs, not the text or image itself. They must be resolved
 * through a Context or Resources before display.
 */
enum class CBChecklistTask(
    val iconRes: Int,
    val titleRes: Int,
    val subTitleRes: Int,
    val analyticsName: String,
    val taskName: String,
) {
    CREATE_POSTS(
        iconRes = R.drawable.ic_create_posts,
        titleRes = R.string.start_some_discussion,
        subTitleRes = R.string.create_5_posts_in_the_bowl,
        analyticsName = "post",
        taskName = ""
    ),
    CREATE_COMMENTS(
        iconRes = R.drawable.ic_create_comment,
        titleRes = R.string.answer_some_questions,
        subTitleRes = R.string.make_10_comments_in_the_bowl,
        analyticsName = "comment",
        taskName = ""
    ),
    IDENTITY(
        iconRes = R.drawable.ic_task_try_cb_anonimity,
        titleRes = R.string.try_varying_identity,
        subTitleRes = R.string.use_2_of_3_signtypes,
        analyticsName = "signtype",
        taskName = ""
    ),
    /**
     * INVITE_50 comes before INVITE_10, so values() and ordinal follow this order rather than the
     * invite counts.
     */
    INVITE_50(
        iconRes = R.drawable.ic_task_invite50,
        titleRes = R.string.get_the_community_started,
        subTitleRes = R.string.have_50_co_workers_join_the_company_bowl,
        analyticsName = "startCommunity",
        taskName = ""
    ),
    INVITE_10(
        iconRes = R.drawable.ic_invite_10_users,
        titleRes = R.string.grow_the_community,
        subTitleRes = R.string.invite_10_more_co_workers_to_the_company_bowl,
        analyticsName = "growCommunity",
        taskName = ""
    )
}
