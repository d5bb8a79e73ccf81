/*
 * Hosts the two-screen report flow in one navigation graph. The issue-selection screen is the
 * start destination and the confirm route shows the submit screen. Both screens share the same
 * view model and controller.
 */
package app.report

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.report.ReportType.ConfirmRoute
import app.report.ReportType.SubmitRoute

@Composable
fun ReportRouter(viewModel: ReportViewModel, navController: NavHostController) {
    NavHost(
        navController = navController,
        startDestination = SubmitRoute.className,
    ) {
        composable(
            route = SubmitRoute.className
        ) {
            ReportIssueSelectView(
                viewModel = viewModel,
                navController = navController,
            )
        }

        composable(
            route = ConfirmRoute.className,
        ) {
            ReportSubmitView(
                viewModel = viewModel,
                navController = navController
            )
        }
    }
}
