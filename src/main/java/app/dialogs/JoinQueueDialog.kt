/*
 * Bottom sheet telling the user that a bowl's approval queue has passed a limit, with a button
 * that opens the bowl. Building it through newInstance also records in Prefs the current time and
 * a running count of how often it was created. onCreate reads the bowl back from the arguments and
 * logs an analytics screen event. onActivityCreated fills the title from the bowl name and a limit
 * stored in Prefs, and configureSheet makes the sheet open at full screen height.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base2.BaseBottomSheetDialog
import app.databinding.JoinRequestQueueDialogBinding
import app.navigation.Navigator
import app.support.RemoteConfigKey
import app.support.ScreenUtils
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.JoinRequestDelayData
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.prefs.Prefs

class JoinQueueDialog  : BaseBottomSheetDialog<JoinRequestQueueDialogBinding>() {
    companion object Factory {

        fun newInstance(bowl: BackendBowl): JoinQueueDialog {

            // Counting happens at construction, not on display. A stored showTimes of 2 is
            // rewritten as 3 with the current timestamp, and when nothing is stored the count
            // starts from a default JoinRequestDelayData.
            Prefs.getObject("join_request_queue", JoinRequestDelayData::class.java).let { delayData ->
                val finalDelayData : JoinRequestDelayData = delayData ?: JoinRequestDelayData()

                Prefs.putObject("join_request_queue", JoinRequestDelayData(
                    System.currentTimeMillis() ,
                    (finalDelayData.showTimes)+1
                ))
            }



            return JoinQueueDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "com.vallevia.fishbowl.ui.dialogs.extra_bowl",
                        bowl
                    )
                }
            }
        }
    }

    val views: MutableMap<Int, View> = mutableMapOf()


    override fun setupDialog(dialog: Dialog, style: Int) {

        super.setupDialog(dialog, style)

    }
    override fun clearViews() {
        views.clear()
    }


    override fun configureSheet(bottomSheet: BottomSheetDialog?) {
        bottomSheet?.findViewById<View>(R.id.design_bottom_sheet)
            ?.let { it as? FrameLayout }?.let {
                BottomSheetBehavior.from(it).apply {

                    // A peek height equal to the screen height makes the sheet open fully
                    // expanded.
                    setPeekHeight(ScreenUtils.getScreenHeight())
                }
                val coordinator = it.parent as? CoordinatorLayout
                coordinator?.parent?.requestLayout()
            }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): JoinRequestQueueDialogBinding {
        return JoinRequestQueueDialogBinding.inflate(inflater, container, false)

    }

    override fun bindListeners() {

        getBinding()?.apply {
            closeIcon.setOnClickListener {
                onBackPressed()
            }
            button.setOnClickListener {
                onBackPressed()
                // The sheet closes before the bowl opens. bowl is the value read in onCreate,
                // which has already run by the time any click can happen.
                Navigator.getInstance().openBowlWithDefaults(bowl, false, false, intArrayOf(), false)
            }
        }
    }

    /**
     * Set only in onCreate from the arguments. It stays null if the dialog has no arguments.
     */
    private var bowl: BackendBowl? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getBinding()?.apply {
            // onActivityCreated runs after onCreate, so bowl is already filled in here. The limit
            // is read as a string from Prefs under the remote-config key.
            titleText.text = getString(
                R.string.your_approval_queue_for_bowl_name_has_just_exceeded_15_users,
                bowl?.name,
                Prefs.getString(RemoteConfigKey.MAX_NUMBER_OF_USERS_PENDING_APPROVAL.key, "")
            )

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)


        if (arguments != null) {
            // The cast throws if the arguments lack a bowl.
            bowl = arguments!!.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_bowl") as BackendBowl
        }
        // This is tracked in every onCreate, so recreating the fragment, for example after a
        // configuration change, logs the event again.
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_QUEUE_EXCEEDED_THRESHOLD).track()
    }


}
