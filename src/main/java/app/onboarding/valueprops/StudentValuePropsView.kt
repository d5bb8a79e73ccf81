/*
 * Runs a two-page onboarding flow that presents value propositions to students and may ask for
 * notification permission at the end. StudentValuePropsView adds a back top bar, tracks the screen
 * view once, and reports a back press as onSuccess(false). StudentValuePropsViewContent holds the
 * current page in state: the Insider page's button moves to the Access page. The Access page's
 * button either finishes with onSuccess(true) or, on Android 13+ without notification permission,
 * opens an in-app dialog first. Cancelling that dialog and the system permission result both end
 * in onSuccess(true), while dismissing it only hides it; sendPushPermissionAnalytics records each
 * choice.
 */
package app.onboarding.valueprops

import android.os.Build
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.onboarding.components.BackHandler
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBackTopBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as onBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.showCancelableMessageActionDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.tracking.events.InterruptEvent
import app.tracking.events.ScreenEvent
import app.util.toLowerEnglish

@Composable
fun ExclusiveJobsPropsView(onButtonClick: () -> Unit) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (title, subtitle, image, button) = createRefs()

        OnBoardingTitle(
            textRes = R.string.apply_for_exclusive_jobs,
            color = Color.Black,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(title) {
                    // A bias of 0.1 places the title a tenth of the way down the space between the
                    // parent top and the button top, so the title rises or falls with the button's
                    // position.
                    linkTo(top = parent.top, bottom = button.top, bias = 0.1f)
                }
        )

        onBoardingSubTitle(
            textRes = R.string.be_the_first_to_know_about_openings_at_companies_you_re_interested_in_and_subscribe_to_real_time_notifications,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(subtitle) {
                    top.linkTo(title.bottom, 10.dp)
                },
            fontRes = R.font.avenir_medium,
            colorRes = R.color.grey13
        )

        // The image fills 80% of the width; bias 0.4 sets it a little above the middle of the gap
        // between subtitle and button, lower than the 0.1 used on the Insider page.
        Image(
            painter = painterResource(id = R.drawable.ic_group_pic),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .constrainAs(image) {
                    linkTo(top = subtitle.bottom, bottom = button.top, bias = 0.4f)
                    centerHorizontallyTo(parent)
                }
        )

        OnBoardingNext(
            modifier = Modifier.constrainAs(button) {
                centerHorizontallyTo(parent)
                // The button is pinned 30dp above the bottom, and both the title and the image
                // measure their vertical bias against its top edge.
                bottom.linkTo(parent.bottom, 30.dp)
            },
            labelRes = R.string.let_s_go,
            true,
            onClick = onButtonClick
        )
    }
}

@Composable
fun InsiderAccessPropsView(onButtonClick: () -> Unit) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (title, subtitle, image, button) = createRefs()

        OnBoardingTitle(
            textRes = R.string.insider_access_to_top_companies,
            color = Color.Black,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(title) {
                    // Uses the same layout as ExclusiveJobsPropsView; only the texts, the
                    // drawable, the image bias and the button label differ.
                    linkTo(top = parent.top, bottom = button.top, bias = 0.1f)
                }
        )

        onBoardingSubTitle(
            textRes = R.string.find_out_from_real_professionals_what_it_s_really_like_to_work_within_an_industry_or_company,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(subtitle) {
                    top.linkTo(title.bottom, 10.dp)
                },
            fontRes = R.font.avenir_medium,
            colorRes = R.color.grey13
        )

        Image(
            painter = painterResource(id = R.drawable.ic_unlock),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .constrainAs(image) {
                    linkTo(top = subtitle.bottom, bottom = button.top, bias = 0.1f)
                    centerHorizontallyTo(parent)
                }
        )

        OnBoardingNext(
            modifier = Modifier.constrainAs(button) {
                centerHorizontallyTo(parent)
                bottom.linkTo(parent.bottom, 30.dp)
            },
            labelRes = R.string.next,
            true,
            onClick = onButtonClick
        )
    }
}

@Composable
fun StudentValuePropsView(onSuccess: (Boolean) -> Unit, onPushPermissionDialogShown : () -> Unit) {
    // A system back press exits the flow with false; the Access page's button reports true
    // instead.
    BackHandler {
        onSuccess(false)
    }
    // Keying on Unit runs the tracking once each time the view enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        ScreenEvent.forScreen(AnalyticsEvent.OB_VALUEPROP_STUDENT).track()
    }
    // The arrow calls the dispatcher's back handling, as the system back button does, instead of
    // calling onSuccess itself; with no dispatcher owner present, the arrow does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            OnBoardingBackTopBar({ dispatcher?.onBackPressed() })
        },
        backgroundColor = Color.White
    ) {
        StudentValuePropsViewContent(onSuccess, onPushPermissionDialogShown)
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun StudentValuePropsViewContent(onSuccess: (Boolean) -> Unit, onPushPermissionDialogShown : () -> Unit) {
    // remember keeps the page across recompositions but not across configuration changes, so the
    // flow restarts at Insider after one.
    var selectedTab = remember { mutableStateOf(AudienceTier.Insider) }
    var isPushPermissionShown = remember { mutableStateOf(false) }

    // Only set on Android 13+, where notifications need a runtime permission
    var pushPermissionState: PermissionState? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The callback gets the result of the system prompt; it logs the native popup choice and
        // finishes with true whether or not the user allowed notifications.
        pushPermissionState = rememberPermissionState("android.permission.POST_NOTIFICATIONS") { pushAllowed ->
            sendPushPermissionAnalytics(AnalyticsProperty.POPUP_PUSH_NOTIFICATION_NATIVE, pushAllowed)
            onSuccess(true)
        }
        // The dialog is only composed while permission is missing; isPushPermissionShown only
        // controls whether it is visible, and the Access button sets that flag to true.
        if (!pushPermissionState.status.isGranted) {
            // Both buttons call onPushPermissionDialogShown and log the in-app popup choice before
            // hiding the dialog. Cancel finishes at once. OK launches the system request, and the
            // flow then finishes through the callback above.
            showCancelableMessageActionDialog(
                visible = isPushPermissionShown.value,
                titleId = R.string.push_permission_title,
                okId = R.string.great,
                cancelId = R.string.not_interested,
                onDismiss = { isPushPermissionShown.value = false },
                onCancel = {
                    onPushPermissionDialogShown()
                    sendPushPermissionAnalytics(AnalyticsProperty.POPUP_PUSH_NOTIFICATION_FB, false)
                    isPushPermissionShown.value = false
                    onSuccess(true)
                },
                onOk = {
                    onPushPermissionDialogShown()
                    sendPushPermissionAnalytics(AnalyticsProperty.POPUP_PUSH_NOTIFICATION_FB, true)
                    isPushPermissionShown.value = false
                    pushPermissionState!!.launchPermissionRequest()
                }
            )
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // Crossfade animates between the two pages whenever selectedTab changes; weight(1f) gives
        // the pages all the height left over after the dot row.
        Crossfade(
            targetState = selectedTab.value,
            modifier = Modifier.weight(1f)
        ) { tier ->
            when (tier) {
                AudienceTier.Insider -> InsiderAccessPropsView() {
                    selectedTab.value = AudienceTier.Access
                }

                AudienceTier.Access -> ExclusiveJobsPropsView () {
                    // Below Android 13, pushPermissionState stays null, so the safe-call chain
                    // yields null, null == false is false, and the flow finishes directly. On
                    // Android 13+ with permission not granted, the chain yields false and the
                    // dialog opens. With permission granted, it yields true and the flow finishes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && pushPermissionState?.status?.let {
                            it.isGranted
                        } == false) {
                        isPushPermissionShown.value = true
                    } else {
                        onSuccess(true)
                    }
                }
            }
        }

        // Empty indicator and divider lambdas leave only the dots visible, and the row is squeezed
        // to size_40 so it reads as a page indicator, not as tabs.
        TabRow(
            selectedTabIndex = selectedTab.value.ordinal,
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally)
                .padding(bottom = dimensionResource(R.dimen.margin_40))
                .width(dimensionResource(R.dimen.size_40)),
            backgroundColor = Color.White,
            indicator = { },
            divider = { }
        ) {
            // The dot at position index is drawn selected when the current tier's ordinal equals
            // that index; the tiers in the list only supply the count.
            listOf(AudienceTier.Insider, AudienceTier.Access).forEachIndexed { index, _ ->
                Tab(
                    selected = selectedTab.value.ordinal == index,
                    onClick = { }
                ) {
                    // Page indicator dot
                    Surface(
                        modifier = Modifier.size(dimensionResource(R.dimen.size_8)),
                        shape = CircleShape,
                        color = colorResource(
                            if (selectedTab.value.ordinal == index) R.color.purple15 else R.color.purple13
                        ),
                        elevation = 0.dp
                    ) { }
                }
            }
        }
    }
}

/**
 * Builds one interrupt event for a permission popup: the enum constant's name, lowercased, is the
 * interrupt name, and the user's choice is the action. Every field is set on the builder before
 * send is called.
 */
private fun sendPushPermissionAnalytics(property: AnalyticsProperty, pushAllowed: Boolean) {
    val interruptEvent = InterruptEvent()
    interruptEvent.builder().apply {
        setInterruptName(property.name.toLowerEnglish())
        setInterruptAction(pushAllowed)
        // Every permission event is tagged with the student value-prop screen, whichever popup it
        // came from.
        setScreen(AnalyticsEvent.OB_VALUEPROP_STUDENT)
    }
    interruptEvent.send()
}
