/*
 * Opens an add-contact screen: it reads a make-primary flag from the launching intent, passes it
 * into a ContactViewModel built by a custom factory, and renders AddContactScreen with that model
 * inside PollContainerView.
 */
package com.vallevia.fishbowl.ui.activities.contact_email

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.viewmodel.AddContactActivityView as AddContactScreen
import app.ui.viewmodel.ContactViewModel
import components.Container as PollContainerView

class AddContactActivity: AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing intent or a missing extra both give false.
        val makePrimary = intent?.getBooleanExtra("com.vallevia.fishbowl.ui.activities.makePrimary", false) ?: false
        // The delegate is lazy, so the factory runs at first access inside setContent, and the
        // retained model keeps its first flag across configuration changes.
        val viewModel by viewModels<ContactViewModel> {
            object: ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ContactViewModel(makePrimary) as T
                }
            }
        }

        setContent {
            PollContainerView {
                AddContactScreen(viewModel = viewModel)
            }
        }
    }
}
