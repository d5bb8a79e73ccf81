/*
 * A single-callback contract that passes the chosen introduction option as a string.
 */
package app.introduction

interface IntroductionClickListener {
    fun onOptionSelected(option: String)
}
