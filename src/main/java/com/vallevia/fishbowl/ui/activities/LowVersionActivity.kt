/*
 * Shows a screen with an update action whose behaviour lives in UserAccessPresenter. Each onStart
 * asks the presenter to maybe show a prompt, so the prompt is considered again whenever the screen
 * returns to view. The update click hands off to presenter.showNotice.
 */
package com.vallevia.fishbowl.ui.activities

import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.databinding.LowVersionBinding
import app.navigation.Navigator
import app.presenters.UserAccessPresenter
import app.ui.chat.ErrorView

class LowVersionActivity : BaseActivity<UserAccessPresenter, LowVersionBinding>(), ErrorView {

    override fun createPresenter() = UserAccessPresenter(this)

    override fun createBinding() = LowVersionBinding.inflate(layoutInflater)

    override fun onStart() {
        super.onStart()
        presenter.maybeShowPrompt()
    }

    fun onUpdateClick(view: View) {
        presenter.showNotice()
    }

    companion object {

        /**
         * Builds the intent from Navigator's stored context rather than an Activity's, which is
         * why the new-task flag below is needed.
         */
        fun createIntent(): Intent {
            val intent = Intent(Navigator.getInstance().context, LowVersionActivity::class.java)
            // Removes every other activity in the target task, so this screen is left as its only
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Clearing the task takes a new one; it also lets the application context start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
