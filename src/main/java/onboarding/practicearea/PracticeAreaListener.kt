/*
 * Callbacks a practice-area screen uses to report saved areas and moving on.
 */
package onboarding.practicearea

interface PracticeAreaListener {
    fun onAreasSaved(areas: List<String>)
    fun onContinue()
}
