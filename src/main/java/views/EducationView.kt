package views

/**
 * A screen that edits a school record and closes once it is saved.
 */
interface EducationView {
    fun onSuccess()
}
