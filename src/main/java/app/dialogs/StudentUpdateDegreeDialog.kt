/*
 * Shows an education-degree update form as a rounded, near-full-screen Compose dialog and reports
 * the chosen degree to an EducationPresenter. The presenter is created in initialize, and the
 * form's view model forwards each selection to it through a listener. The UI reads the presenter's
 * loading and error LiveData to show a spinner or an error dialog. onSuccess closes the dialog,
 * and onDismiss resets the host activity's navigation bar color. The window is sized and made
 * transparent in onViewCreated, after onCreateView has turned off system-window fitting.
 */
package app.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialogWithIds as ErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized as HeaderText
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner as LoadingDialog
import education.EducationDegreeForm
import education.EducationDegreeViewModel
import education.EducationListener
import com.vallevia.fishbowl.extensions.getColorCompat
import app.presenter.EducationPresenter
import components.Container as AppTheme
import app.support.ScreenUtils
import support.ViewModelFactory
import views.EducationView

class StudentUpdateDegreeDialog : BaseFragment(), EducationView {

    /**
     * Stays null until initialize runs, so every use goes through a safe call and does nothing
     * before then.
     */
    private var presenter: EducationPresenter? = null
    private val widthFraction = 0.95f

    /**
     * Built on first access with an empty list. Its listener reads presenter at selection time, so
     * a selection made while presenter is null is dropped without saving.
     */
    private val viewModel: EducationDegreeViewModel by lazy {
            EducationDegreeViewModel(
                emptyList(),
                object : EducationListener {
                    override fun onEducationSelected(data: EducationData) {
                        presenter?.saveEducation(data)
                    }

                })
    }

    override fun initialize() {
        presenter = EducationPresenter(this)
    }

    /**
     * Returns whatever initialize stored, or null if it has not run yet.
     */
    override fun createController(): EducationPresenter? = presenter

    override fun bindListeners() {}


    // screenWidth is the space left below the form
    @Composable
    private fun UiContent(screenWidth: Float) {
        // Both states start as false, and both are null while presenter is null; the spinner and
        // error dialog below then fall back to false.
        val errorObserver = presenter?.error?.observeAsState(false)
        val loadingObserver = presenter?.loading?.observeAsState(false)
        val focusManager = LocalFocusManager.current
        // The same 30dp shape is used for the background and the clip, so the wave image and the
        // form are cut to the rounded corners.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.colorPrimary), RoundedCornerShape(30.dp))
                .clip(RoundedCornerShape(30.dp))
        ) {
            // Box children are stacked in order, so this image sits behind the column drawn next.
            Image(
                painter = painterResource(id = R.drawable.ic_topwavebackground),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column {
                // Dialog header
                Image(
                    painter = painterResource(id = R.drawable.close),
                    contentDescription = stringResource(id = R.string.close),
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_30),
                            end = dimensionResource(id = R.dimen.margin_30)
                        )
                        .clickable {
                            // Dismissing the dialog also runs onDismiss below.
                            dialog?.dismiss()
                        },
                    colorFilter = ColorFilter.tint(ComposeColor.White)
                )

                HeaderText(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.margin_100),
                        start = dimensionResource(id = R.dimen.margin_40),
                        bottom = dimensionResource(id = R.dimen.margin_20)
                    ),
                    textRes = R.string.time_to_update_info,
                    textSizeRes = R.dimen.text_size_25
                )
                // bottomPadding receives the value computed in onCreateView.
                EducationDegreeForm(
                    modifier = Modifier,
                    viewModel = viewModel,
                    focusManager = focusManager,
                    buttonTextRes = R.string.submit,
                    buttonTextSize = autoSizeWithDensity(
                        *intArrayOf(
                            R.dimen.text_size_16,
                            R.dimen.text_size_16,
                            R.dimen.text_size_18,
                            R.dimen.text_size_20
                        )
                    ),
                    bottomPadding = screenWidth,
                    isOnboarding = false
                )
            }
            // Drawn after the column, so the spinner and error dialog appear above the form.
            LoadingDialog(loadingObserver?.value ?: false)
            ErrorDialog(
                errorObserver?.value ?: false,
                R.string.oops,
                R.string.some_error_occurred_please_try_again_later
            ) {
                // Runs when the error dialog is dismissed.
                presenter?.clearError()
            }
        }
    }

    /**
     * Applies only when the context is a ComponentActivity; otherwise the navigation bar color is
     * left unchanged.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as? ComponentActivity)?.let { activity ->
            activity.window?.navigationBarColor = getColorCompat(R.color.transparent, activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // Returns without effect if the dialog or its window is not available yet.
        setFullScreenIfPossible()
        // Keeps the composition until the view tree's lifecycle is destroyed, not just until the
        // view is detached.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            AppTheme {
                // Passes 5% of the screen height, since widthFraction is 0.95. For example, a
                // 2000px-tall screen gives 2000 × 0.05 = 100.
                UiContent(ScreenUtils.getScreenHeight() * (1 - widthFraction))
            }
        }
        return view
    }


    private fun setFullScreenIfPossible() {
        val window = dialog?.window ?: return
        // Passing false lets the dialog content draw behind the system bars instead of being inset
        // by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onSuccess() {
        // Called through EducationView. Closing the dialog here also resets the navigation bar
        // through onDismiss.
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Does nothing if there is no dialog window.
        dialog?.window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The width uses a fixed 0.95 and the height uses widthFraction. For example, a
            // 1080×2000 screen gives a window of 1026×1900, and toInt drops any fractional part.
            dialogWindow.setLayout((ScreenUtils.getScreenWidth() * 0.95).toInt(), (ScreenUtils.getScreenHeight() * widthFraction).toInt())
        }
    }
}
