/*
 * Shows a Compose screen for choosing or verifying an education degree, and hands the chosen
 * EducationData back to the caller as the activity result. onCreate reads an optional
 * EducationData from the intent and builds an EducationDegreeViewModel through a factory with a
 * listener. It then renders a back top bar above StudentVerifyDegreeContent. When the listener
 * fires, the activity held in the companion weak reference sets RESULT_OK with the data under the
 * same extra key it was read from, then finishes.
 */
package com.vallevia.fishbowl.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import support.ViewModelFactory
import education.EducationDegreeViewModel
import education.EducationListener
import education.StudentVerifyDegreeContent
import components.Container as PollContainerView
import java.lang.ref.WeakReference

/**
 * Android creates activities through a no-argument constructor, which Kotlin provides here because
 * the only parameter has a default.
 */
class EducationActivity(
    private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver()
) : AppCompatActivity(R.layout.activity_fragment) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(activityObserver)
        // Stores this instance for the listener below; the reference is shared by all instances
        // and points to whichever one ran onCreate last.
        current = WeakReference(this)
        // API 33 and later use the typed getter and older versions cast the result, so a missing
        // or mismatched extra gives null either way.
        val educationData: EducationData? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.education_data", EducationData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.education_data") as? EducationData
            }
        // The factory lambda runs only when the view model is first created on access, so a view
        // model that already exists keeps its earlier listener and data.
        val viewModel: EducationDegreeViewModel by viewModels { ViewModelFactory(EducationDegreeViewModel(
            emptyList(),
            object: EducationListener {
                override fun onEducationSelected(data: EducationData) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("com.vallevia.fishbowl.ui.activities.education_data", data)
                    // If the referenced activity has been collected, the selection is dropped
                    // without setting a result or finishing.
                    val activity = current?.get() ?: return
                    activity.setResult(RESULT_OK, returnIntent)
                    activity.finish()
                }
            },
            educationData,
        )) }
        setContent {
            PollContainerView {
                val focusManager = LocalFocusManager.current
                val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    OnBoardingBackTopBar(
                        {
                            // Routes the top bar's back action through the dispatcher, so it
                            // behaves like a system back press.
                            dispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(id = R.dimen.margin_30)),
                        padding = PaddingValues(
                            start = dimensionResource(id = R.dimen.margin_10),
                            top = dimensionResource(id = R.dimen.margin_10),
                            end = dimensionResource(id = R.dimen.margin_10),
                        )
                    )
                    // The last argument is true only when the intent carried no EducationData.
                    StudentVerifyDegreeContent(
                        Modifier,
                        viewModel,
                        focusManager,
                        educationData == null,
                    )
                }
            }
        }
    }

    companion object {
        private var current: WeakReference<EducationActivity>? = null
    }
}
