/*
 * Picks question and answer hint string resource IDs from a bowl type name. Both methods trim the
 * name and compare it exactly, case included, against five fixed names. Any other name gets the
 * default hints.
 */
package app.ui.bowlhelpers

import com.vallevia.fishbowl.R

object BowlTypeConfig {
    /**
     * Only whether answerIndex is zero matters. 0 picks the first answer hint and every other
     * value, such as 1 or 7, picks the second. For example, " Meetups " trims to "Meetups" and
     * with index 1 returns hint_answer2_meetups.
     */
    fun getAnswerHint(bowlTypeName: String, answerIndex: Int): Int {
        return when (bowlTypeName.trim()) {
            "Meetups" -> if (answerIndex == 0) {
                R.string.hint_answer1_meetups
            } else {
                R.string.hint_answer2_meetups
            }
            "Alumni: University" -> if (answerIndex == 0) {
                R.string.hint_answer1_alumni_university
            } else {
                R.string.hint_answer2_alumni_university
            }
            "Work Friends" -> if (answerIndex == 0) {
                R.string.hint_answer1_work_friends
            } else {
                R.string.hint_answer2_work_friends
            }
            "Professional Expertise" -> if (answerIndex == 0) {
                R.string.hint_answer1_professional_expertise
            } else {
                R.string.hint_answer2_professional_expertise
            }
            "Company Bowl" -> if (answerIndex == 0) {
                R.string.hint_answer1_company_bowl
            } else {
                R.string.hint_answer2_company_bowl
            }
            else -> if (answerIndex == 0) {
                R.string.hint_answer1_default
            } else {
                R.string.hint_answer2_default
            }
        }
    }

    /**
     * Uses the same five names and trimming as getAnswerHint, so a name with custom answer hints
     * also has a custom question hint.
     */
    fun getQuestionHint(bowlTypeName: String): Int {
        return when (bowlTypeName.trim()) {
            "Meetups" -> R.string.hint_question_meetups
            "Alumni: University" -> R.string.hint_question_alumni_university
            "Work Friends" -> R.string.hint_question_work_friends
            "Professional Expertise" -> R.string.hint_question_professional_expertise
            "Company Bowl" -> R.string.hint_question_company_bowl
            else -> R.string.hint_question_default
        }
    }
}
