/*
 * Bottom sheet that describes one badge and, when a bowl id is given, links to that bowl and to a
 * badge screen. initialize creates a BadgePresenter with this dialog as its listener, and
 * createController hands that presenter to the base class. onActivityCreated either passes the
 * badge and bowl id to the presenter or binds the badge's local style directly. The BadgeListener
 * callbacks bindBadgeInfo and showBowlBadge fill the views, and configureSheet sets the sheet's
 * peek height.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base2.BaseBottomSheetDialog
import app.databinding.BadgeDescriptionBinding
import app.presenter.BadgePresenter
import app.support.BadgeStyle
import app.support.getBadgeInfo
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.listener.BadgeListener

class BadgeDialog : BaseBottomSheetDialog<BadgeDescriptionBinding>(), BadgeListener {

    companion object Factory {
        /**
         * bowlId may be null, which selects the no-bowl path in onActivityCreated.
         */
        fun newInstance(badge: BadgeTypeEnum, bowlId: String?): BadgeDialog {
            return BadgeDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "com.vallevia.fishbowl.ui.dialogs.extra_badge",
                        badge
                    )
                    putString("com.vallevia.fishbowl.ui.dialogs.extra_bowl_id", bowlId)
                }
            }
        }
    }

    val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * The presenter stays null until initialize runs. Every use goes through ?., so calls made
     * before that are silently skipped.
     */
    private var presenter: BadgePresenter? = null

    override fun clearViews() {
        views.clear()
    }

    override fun initialize() {
        presenter = BadgePresenter(this)
    }

    override fun configureSheet(bottomSheet: BottomSheetDialog?) {
        bottomSheet?.findViewById<View>(R.id.design_bottom_sheet)
            ?.let { it as? FrameLayout }?.let {
                BottomSheetBehavior.from(it).apply {
                    // The peek height comes from a dimension resource. The 2_000 px value is used
                    // only when there is no context.
                    val height = context?.resources?.getDimensionPixelOffset(R.dimen.contact_permission_height) ?: 2_000
                    setPeekHeight(height)
                }
                val coordinator = it.parent as? CoordinatorLayout
                // Asking the coordinator's parent for a new layout lets the changed peek height
                // take effect on the sheet that is already attached.
                coordinator?.parent?.requestLayout()
            }
    }

    override fun createController(): BadgePresenter? {
        return presenter
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BadgeDescriptionBinding {
        return BadgeDescriptionBinding.inflate(inflater, container, false)

    }

    /**
     * Nothing is bound up front, because the clickable views get their listeners in showBowlBadge
     * once bowl data is available.
     */
    override fun bindListeners() {
    }


    /**
     * Fills the icon and both text views from the resource ids carried in the BadgeStyle.
     */
    override fun bindBadgeInfo(data: BadgeStyle) {
        getBinding()?.badgeIconIv?.apply {
            setImageResource(data.strokeRes)
        }
        getBinding()?.badgeDescriptionTv?.apply {
            setText(data.titleRes)
        }
        getBinding()?.badgeNameTv?.apply {
            setText(data.iconRes)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            // The cast expects the BadgeTypeEnum stored by newInstance, so a missing badge throws
            // here.
            val badgeType = arguments!!.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_badge") as BadgeTypeEnum
            val bowlID = arguments!!.getString("com.vallevia.fishbowl.ui.dialogs.extra_bowl_id")
            // Without a bowl id the badge's own info is still shown, with no bowl link.
            if (bowlID != null) presenter?.showBadge(badgeType, bowlID) else bindBadgeInfo(badgeType.getBadgeInfo())
        }
        dialog?.setOnShowListener(this)


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog itself is built, so the bottom-sheet
        // theme applies to it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

    }

    /**
     * The bowl name and the info icon are made visible only here, so without a bowl they keep
     * their layout visibility.
     */
    override fun showBowlBadge(bowl: BackendBowl, badgeTypeEnum: BadgeTypeEnum) {
        getBinding()?.bowlNameTv?.apply {
            text = bowl.name
            setOnClickListener {
                // Each click closes the sheet first and then asks the presenter to navigate, so
                // the sheet is not left over the new screen.
                onBackPressed()
                presenter?.openBowl(bowl.id)
            }
            visibility = View.VISIBLE
        }
        getBinding()?.badgeInfoIv?.apply {
            setOnClickListener {
                onBackPressed()
                presenter?.openBadgeScreen(bowl, badgeTypeEnum)

            }
            visibility = View.VISIBLE
        }
    }


}
