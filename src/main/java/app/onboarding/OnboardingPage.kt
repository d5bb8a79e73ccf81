package app.onboarding

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.vallevia.fishbowl.R

/**
 * The pages of the bowl rules shown before a first post or reply (RulesDialog), in order; each
 * page's next button moves on, the last one accepts the rules.
 */
enum class OnboardingPage(@LayoutRes val layoutId: Int, @ColorRes val dotColor: Int) {
    RESPECT(R.layout.view_rules_page_respect, R.color.purple5),
    CONVERSATION(R.layout.view_rules_page_conversation, R.color.purple5),
    COMMUNITY(R.layout.view_rules_page_community, R.color.purple5);

    companion object {
        /** The page indicator's colour for each page, by position. */
        @JvmStatic
        fun colors(): IntArray = values().map { it.dotColor }.toIntArray()
    }
}
