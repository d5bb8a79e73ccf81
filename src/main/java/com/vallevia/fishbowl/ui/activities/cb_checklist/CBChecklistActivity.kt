/*
 * Shows a checklist for one bowl. launch puts the bowl into a Bundle and has Navigator start this
 * activity. onCreate reads the bowl back, builds the view model around it and renders
 * ChecklistScreen in Compose. Click callbacks and lifecycle events go to the activity observer.
 */
package com.vallevia.fishbowl.ui.activities.cb_checklist

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import checklist.CBChecklistViewModel
import checklist.ChecklistScreen
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import app.navigation.Navigator
import app.ui.chat.ClickListener
import components.Container as AppTheme
import support.ViewModelFactory

/**
 * launch writes the bowl under this key and onCreate reads it back, so both must use the same
 * string.
 */
private const val COMPANY_BOWL_CHECKLIST_EXTRA_BOWL =
    "com.vallevia.fishbowl.ui.activities.company_bowl_checklist.extra_bowl"

class CBChecklistActivity(
    private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver(),
) : AppCompatActivity(R.layout.activity_fragment), ClickListener {

    companion object {

        /**
         * A null bowl is stored as null and reaches the view model as null.
         */
        fun launch(bowl: BackendBowl?) {
            val bundle = Bundle().apply {
                putSerializable(COMPANY_BOWL_CHECKLIST_EXTRA_BOWL, bowl)
            }
            Navigator.getInstance().startActivity6(CBChecklistActivity::class.java, bundle)
        }
    }

    override fun onPrimaryClick() {
        activityObserver.onPrimaryClick()
    }

    override fun onSecondaryClick() {
        activityObserver.onSecondaryClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(activityObserver)
        val extras = intent
        // API 33 and above uses the typed lookup; older versions cast with as?, so a value of
        // another type becomes null instead of throwing.
        val bowl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getSerializableExtra(COMPANY_BOWL_CHECKLIST_EXTRA_BOWL, BackendBowl::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras?.getSerializableExtra(COMPANY_BOWL_CHECKLIST_EXTRA_BOWL) as? BackendBowl
        }
        // The factory runs only when no view model is kept for this activity, so after a
        // configuration change the first bowl stays in use.
        val viewModel: CBChecklistViewModel by viewModels {
            ViewModelFactory(CBChecklistViewModel(bowl))
        }
        setContent {
            AppTheme {
                ChecklistScreen(viewModel)
            }
        }
    }
}
