/*
 * Logs through the base execute, then asks the shared Navigator to compose an email to one
 * recipient with the given subject and body.
 */
package app.action

import app.navigation.Navigator

class SendEmailAction(
    private val emailAddress: String,
    private val subject: String,
    private val body: String
) : Action(actionName = "Send Email Action") {

    private fun sendEmail() {
        Navigator.getInstance().sendEmailWithRecipients(subject, body, arrayOf(emailAddress))
    }

    override fun execute() {
        super.execute()
        sendEmail()
    }
}
