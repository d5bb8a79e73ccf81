/*
 * Hosts the report flow in Compose. onCreate reads a ReportModel from the launching intent and
 * builds a ReportViewModel from it. The activity then watches that view model's submit state and
 * renders ReportRouter in a Scaffold with one NavController. Each change of route fires a
 * screen-tracking event, and a Submitted state closes the activity with a toast.
 */
package com.vallevia.fishbowl.ui.activities.report

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Scaffold
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.ui.chat.ClickListener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReportModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import app.tracking.events.ScreenEvent
import app.report.ReportActivityComposables
import app.report.ReportRouter
import app.report.ReportType
import app.report.ReportViewModel
import app.report.ReportViewModelFactory
import app.report2.ReportSubmitState
import components.Container as AppTheme

/**
 * The one default observer is both the ClickListener delegate and the lifecycle observer, so both
 * roles share its state.
 */
class ReportActivity(
    private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver()
): AppCompatActivity(R.layout.activity_fragment), ClickListener by activityObserver {

    private fun observeReportState(viewModel: ReportViewModel) {
        viewModel.uiState.observe(this) { uiState ->
            if (uiState.submitState == ReportSubmitState.Submitted) {
                // finish only schedules teardown, so the toast below still shows;
                // applicationContext keeps it from relying on the closing activity.
                finish()
                Toast.makeText(
                    applicationContext,
                    R.string.your_report_has_been_submitted,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(activityObserver)

        // A missing intent, a missing extra or a value of another type all end the activity before
        // any view model or content exists.
        val reportModel: ReportModel = intent?.getSerializableExtra(
            "com.vallevia.fishbowl.ui.activities.report.ReportActivity.report_model"
        ) as? ReportModel ?: run {
            finish()
            return
        }

        // viewModels creates the model lazily, on its first access in observeReportState, using a
        // factory built from reportModel.
        val viewModel by viewModels<ReportViewModel>(
            factoryProducer = { ReportViewModelFactory(reportModel) }
        )
        observeReportState(viewModel)

        // Consume ReportVM
        setContent {
            AppTheme {
                val navController = rememberNavController()
                // Track a screen event whenever the report flow moves to another step
                DisposableEffect(navController) {
                    val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                        when (destination.route) {
                            ReportType.SubmitRoute.className ->
                                ScreenEvent.withPreviousScreen(AnalyticsEvent.REPORT_ISSUE_SELECT).track()

                            ReportType.ConfirmRoute.className ->
                                ScreenEvent.withPreviousScreen(AnalyticsEvent.REPORT_SUBMIT).track()
                        }
                    }
                    navController.addOnDestinationChangedListener(listener)
                    // Removing the listener on dispose keeps it from outliving the composition.
                    onDispose { navController.removeOnDestinationChangedListener(listener) }
                }
                Scaffold(topBar = ReportActivityComposables.topBar) {
                    ReportRouter(
                        viewModel = viewModel,
                        navController = navController
                    )
                }
            }
        }
    }

    companion object
}
