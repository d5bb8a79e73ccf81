/*
 * Runs the profile-edit flow for changing a user's industry as a two-step Compose navigation
 * graph: an industry picker, then a teacher-role form that is shown only when the first chosen
 * crowd is a teacher crowd. Both steps share one UserProfile form built from the user. Each step's
 * listener writes into that form and sends an UpdateProfileBody through
 * ProfileEditViewModel.updateProfile. The update's completion callback either finishes via
 * applyFormAndFinish or, for teacher crowds, navigates on to the role step.
 */
package app.industry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.DivisionScreen
import com.vallevia.fishbowl.model.EducationRole
import com.vallevia.fishbowl.model.SchoolLevelEnum
import com.vallevia.fishbowl.model.SchoolTypeEnum
import com.vallevia.fishbowl.model.TeacherRoleScreen
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.UpdateProfileBody
import com.vallevia.fishbowl.model.network.authorization.createUser.UserProfileData
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.ui.activities.onboarding.components.NavBarColorUtil
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.industry2.DivisionScreen as IndustryPickerScreen
import app.industry2.IndustryPickerViewModel
import app.industry2.IndustrySelectionListener
import education2.EducationSubmitListener
import education2.EducationViewModel
import education2.TeacherVerifyLawView
import app.profile.UserProfile
import app.util.getCurrentUser
import app.support.StringUtils

@Composable
fun ChangeIndustryView(viewModel: ProfileEditViewModel, user: User?) {
  val navController = rememberNavController()
  // The form is remembered once and never reassigned, so both destinations get the same
  // UserProfile instance and see each other's writes.
  val industryState = remember { mutableStateOf(viewModel.createFormFromUser(user)) }

  NavHost(navController, DivisionScreen.route) {
    composable(DivisionScreen.route) {
      SelectIndustryScreenRouter(viewModel, industryState.value, navController)
    }
    composable(TeacherRoleScreen.route) {
      TeacherRoleScreenRouter(viewModel, industryState.value)
    }
  }
}

@Composable
private fun SelectIndustryScreenRouter(
  viewModel: ProfileEditViewModel,
  industryState: UserProfile,
  navController: NavHostController
) {
  // Observes the loading flag, which is false until the view model emits, to show the spinner
  // while profile updates run.
  val loadState = viewModel.loadingState().observeAsState(false).value
  loadState.showSpinner()
  NavBarColorUtil()
  // This is built once inside remember, so the listener keeps the industryState from the first
  // composition. The picker is seeded with the current crowd id, falling back to knownData's
  // crowdId, and with the selected division name.
  val selectedCrowdsState: MutableState<IndustryPickerViewModel> = remember {
    val id = industryState.crowdGroup?.id ?: industryState.knownData?.crowdId
    val divisionName = industryState.crowdGroup?.selectedDivision?.name

    val listener = object : IndustrySelectionListener {
      override fun onCrowdsSelected(selectedCrowd: List<CrowdGroup>) {
        industryState.isSuspended = false
        industryState.crowdGroups = selectedCrowd
        // Expects a non-empty selection. The first crowd becomes the primary one, and its division
        // is the selected division or else its first listed division.
        industryState.crowdGroup = selectedCrowd[0]
        industryState.division = industryState.crowdGroup?.selectedDivision
          ?: industryState.crowdGroup?.divisions?.get(0)

        // The request carries the whole selection, not only the primary crowd.
        val userProfileData = UserProfileData.addIndustries(selectedCrowd)
        val requestBody = UpdateProfileBody.create()
          .setCrowdId(userProfileData.crowdId)
          .setDivision(userProfileData.divisionName)
          .setIndustries(userProfileData.industries)
        // Runs after the update completes. It clears the current user's industry-change prompt,
        // records the crowds for analytics, then branches on whether the primary crowd is a
        // teacher crowd.
        viewModel.updateProfile(requestBody) {
          getCurrentUser()?.isNeedIndustryChangePrompt = false

          AnalyticsManager.getInstance().eventProperties.addSecondaryCrowds(selectedCrowd)
          if (!StringUtils.isTeacherCrowd(selectedCrowd[0].id)) {
            AnalyticsManager.getInstance().eventProperties.trackUserProfile()
            viewModel.applyFormAndFinish()
          } else {
            navigateTo(navController, TeacherRoleScreen.route)
          }
        }
      }
    }
    mutableStateOf(IndustryPickerViewModel(id, divisionName, listener, false, false))
  }
  IndustryPickerScreen(viewModel = selectedCrowdsState.value, isLoading = false)
}

@Composable
private fun TeacherRoleScreenRouter(viewModel: ProfileEditViewModel, industryState: UserProfile) {
  val loadState = viewModel.loadingState().observeAsState(false).value
  loadState.showSpinner()
  // The education view model and its submit listener are created once. A submit stores age bounds,
  // role and location on the shared form, then sends them as teacher data.
  val teacherState: MutableState<EducationViewModel> = remember {
    val educationViewModel = EducationViewModel(object : EducationSubmitListener {
      override fun onSubmit(minAge: Int?, maxAge: Int?, role: EducationRole?, location: String?) {
        industryState.maxAge = minAge
        industryState.minAge = maxAge
        industryState.educationRole = role
        industryState.location = location
        val requestBody = UpdateProfileBody.create()
          .setTeacherData(
            industryState.educationRole,
            SchoolLevelEnum.get(industryState.minAge),
            SchoolTypeEnum.get(industryState.maxAge),
            industryState.location
          )
        viewModel.updateProfile(requestBody) {
          AnalyticsManager.getInstance().eventProperties.trackUserProfile()
          viewModel.applyFormAndFinish()
        }
      }
    })
    mutableStateOf(educationViewModel)
  }
  TeacherVerifyLawView(viewModel = teacherState.value, showRole = false)
}

/**
 * popUpTo(0) pops the back stack before pushing the destination, so going back from the teacher
 * step does not return to the picker.
 */
private fun navigateTo(navController: NavHostController, destinationTo: String) {
  navController.navigate(destinationTo) {
    popUpTo(0)
  }
}
