/*
 * Enum of three answers plus DECLINE, with an index lookup.
 */
package com.vallevia.fishbowl.model

enum class CustomQuestionAnswer {
    ANSWER1,
    ANSWER2,
    ANSWER3,
    DECLINE;

    companion object {
        /**
         * Matches by position, not name: 0 gives ANSWER1, 3 gives DECLINE, and any out-of-range
         * index such as -1 or 7 also returns DECLINE.
         */
        fun getQuestionAnswerFromName(enumValueIndex: Int): CustomQuestionAnswer {
            CustomQuestionAnswer.values().forEachIndexed { index, customQuestionAnswer ->
                if (enumValueIndex == index) {
                    return customQuestionAnswer
                }
            }
            return DECLINE
        }
    }
}
