/*
 * Shows the industry-change screen: onCreate registers the activity observer, reads an optional
 * User from the launch intent and renders ChangeIndustryView with the ProfileEditViewModel inside
 * the container. ClickListener calls are delegated to the same observer that watches the
 * lifecycle.
 */
package com.vallevia.fishbowl.ui.activities.change_industry

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import components.Container as PollContainerView
import app.industry.ChangeIndustryView
import app.industry.ProfileEditViewModel
import app.ui.chat.ClickListener

/**
 * Activity that shows the contents of [ChangeIndustryView]
 */
class ChangeIndustryActivity(private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver()): AppCompatActivity(R.layout.activity_fragment), ClickListener by activityObserver {

    companion object

    /**
     * ViewModel associated to the [ChangeIndustryActivity], passed to the [ChangeIndustryView]
     */
    private val viewModel: ProfileEditViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the observer that also receives the delegated ClickListener calls, so it gets
        // this activity's lifecycle events.
        lifecycle.addObserver(activityObserver)
        val user = if (intent != null) {
            // API 33 and newer use the typed overload; older versions use a safe cast, so a
            // missing or wrong-typed extra gives a null user.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_user", User::class.java)
            } else {
                intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_user") as? User
            }
        } else null
        setContent {
            PollContainerView(
                content = {
                    ChangeIndustryView(viewModel = viewModel, user = user)
                }
            )
        }
    }
}
