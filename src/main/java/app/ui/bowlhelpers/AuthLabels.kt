/*
 * Maps an integer type to the string resource IDs for provider buttons, the email field hint, the
 * alternative-services hint and the prompt text. Each method is a standalone `when` lookup with no
 * shared state.
 */
package app.ui.bowlhelpers

import com.vallevia.fishbowl.R

object AuthLabels {
    /**
     * The three provider methods share one scheme. Type 0 gives the continue wording and 1 the
     * update wording. Any other value, including negatives, gives the verify wording.
     */
    fun getFacebookLabel(type: Int): Int {
        return when (type) {
            0 -> R.string.continue_with_facebook
            1 -> R.string.update_with_facebook
            else -> R.string.verify_with_facebook
        }
    }

    fun getGoogleLabel(type: Int): Int {
        return when (type) {
            0 -> R.string.continue_with_google
            1 -> R.string.update_with_google
            else -> R.string.verify_with_google
        }
    }

    fun getLinkedInLabel(type: Int): Int {
        return when (type) {
            0 -> R.string.continue_with_linked_in
            1 -> R.string.update_with_linked_in
            else -> R.string.verify_with_linked_in
        }
    }

    /**
     * Unlike the provider labels, this method also singles out types 2 and 5. Types 3 and 4 fall
     * through to the generic work-email hint.
     */
    fun getEmailFieldHint(type: Int): Int {
        return when (type) {
            0 -> R.string.enter_account_email
            1 -> R.string.enter_preferred_email
            2 -> R.string.enter_work_email
            5 -> R.string.add_work_email
            else -> R.string.enter_your_work_email
        }
    }

    /**
     * Type 4 is the only value besides 0 and 1 with its own text here. Types 2, 3 and 5 all get
     * the code-will-be-sent message.
     */
    fun getServicesHint(type: Int): Int {
        return when (type) {
            0 -> R.string.or_sign_in_using_an_option
            1 -> R.string.or_update_email_with_these_services
            4 -> R.string.or_verify_with_these_services
            else -> R.string.a_code_will_be_sent_to_your_email
        }
    }

    /**
     * Type 4 gets the verify-company prompt here, while 2 and 5 have their own texts.
     */
    fun getCompanyPrompt(type: Int): Int {
        return when (type) {
            0 -> R.string.sign_in_with_your_email
            1 -> R.string.update_contact_email
            2 -> R.string.what_s_your_work_email
            5 -> R.string.where_do_you_work
            else -> R.string.verify_your_company
        }
    }
}
