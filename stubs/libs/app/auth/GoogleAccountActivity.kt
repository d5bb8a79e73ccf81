// Stand-in for Google's account chooser (see GoogleSignInHelper): the user types the Google account's
// e-mail and continues; the result carries "google:<email>" as the auth code. Back cancels.
package app.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class GoogleAccountActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val email = EditText(this).apply {
            hint = "Google account e-mail"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val next = Button(this).apply {
            text = "Continue"
            setOnClickListener {
                val account = email.text.toString().trim()
                if (account.isNotEmpty()) {
                    setResult(RESULT_OK, Intent().putExtra(GoogleSignInHelper.EXTRA_AUTH_CODE, "google:$account"))
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(next)
        })
    }
}
