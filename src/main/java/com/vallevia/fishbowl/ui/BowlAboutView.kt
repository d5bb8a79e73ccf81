/*
 * Shows a bowl's name, its description with tappable links, a prompt to add a description and a
 * company-engagement label, all filled in by bindBowl. The view inflates its own layout into
 * itself and has no presenter. bindBowl stores the bowl so that the add-description prompt can
 * later open BowlSettingsActivity in edit mode with it. Link taps in the description go through
 * LinkClickListener to the Navigator.
 */
package com.vallevia.fishbowl.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import app.navigation.Navigator
import app.support.ClickableLinkMovement
import app.util.fromHtml
import app.util.isJoined
import app.util.linkifyToHtml
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.BowlSettingsActivity
import com.vallevia.fishbowl.ui.customviews.base.BaseLinearPresenterView
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter
import android.widget.TextView
import java.lang.ref.WeakReference
import app.util.isOwner

class BowlAboutView(ctx: Context, attrs: AttributeSet) : BaseLinearPresenterView<BasePresenter>(ctx, attrs) {

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_bowl_about, this, true)
    }

    /**
     * Null until bindBowl runs, and the add-description click reads it, so a click before binding
     * passes a null bowl.
     */
    private var bowl: BackendBowl? = null

    /**
     * Each getter calls findViewById on every access, so the views are looked up again each time
     * and never cached.
     */
    private val v_ba_add_bowl_description_tv: TextView get() = findViewById(R.id.v_ba_add_bowl_description_tv)
    private val v_ba_bowl_name_tv: TextView get() = findViewById(R.id.v_ba_bowl_name_tv)
    private val v_ba_description_tv: TextView get() = findViewById(R.id.v_ba_description_tv)
    private val v_ba_engaged_label_tv: TextView get() = findViewById(R.id.v_ba_engaged_label_tv)

    override fun initView() {
        v_ba_add_bowl_description_tv.setOnClickListener({ view ->
            val navigator: Navigator = Navigator.getInstance()
            val bundle: Bundle = Bundle()
            bundle.putSerializable("com.vallevia.fishbowl.ui.activities.bowl",
                this.bowl)
            bundle.putSerializable("com.vallevia.fishbowl.ui.activities.edit_mode", true)
            navigator.startActivity6(BowlSettingsActivity::class.java, bundle)
        })
    }

    override fun createPresenter(): BasePresenter? = null

    fun bindBowl(bowl: BackendBowl?) {
        this.bowl = bowl
        // A null bowl clears the stored bowl but leaves every view showing what it showed before.
        if (bowl != null) {
            v_ba_description_tv.apply {
                movementMethod = ClickableLinkMovement(
                    LinkClickListener(),
                    WeakReference<Context>(this.context)
                )
                fun bowlDescription(): CharSequence? {
                    return when {
                        // A company bowl that is engaged and has no description gets a default
                        // text built from its name, so the section stays visible.
                        bowl.type == User.FeedType.CompanyBowl && bowl.description.isNullOrEmpty() && bowl.engagedCompany -> {
                            context.getString(R.string.company_bowl_default_description, bowl.name)
                        }
                        // Without a description the whole section is only shown to a joined owner
                        bowl.description.isNullOrEmpty() ->
                            "".also {
                                setVisible(this@BowlAboutView, bowl.isOwner && bowl.isJoined())
                            }
                        else -> bowl?.description?.linkifyToHtml()?.fromHtml()
                    }
                }

                // The section is shown before the text is computed because the empty-description
                // branch may hide it again, and swapping these two lines would undo that hiding.
                setVisible(this@BowlAboutView, true)
                text = bowlDescription()
                this@BowlAboutView.v_ba_add_bowl_description_tv.apply {
                    // This checks the raw description, so an engaged company bowl that shows the
                    // default text still shows the prompt to a joined owner.
                    val descrEmpty = bowl.description.isNullOrEmpty()
                    setVisible(this, descrEmpty && bowl.isOwner && bowl.isJoined())
                }
            }

            v_ba_bowl_name_tv.text = bowl.name
            v_ba_engaged_label_tv.let {
                setVisible(it, bowl.type == User.FeedType.CompanyBowl && bowl.engagedCompany)
            }
        }
    }

    class LinkClickListener : ClickableLinkMovement.LinkClickListener {
        override fun onLinkClick(linkText: String, linkType: ClickableLinkMovement.LinkType) {
            // isNotBlank already rules out an empty string, so blank link text opens nothing.
            if (linkText.isNotBlank() && linkText.length > 0) {
                Navigator.getInstance().openWebLink(linkText)
            }
        }

        /**
         * Taps on plain text do nothing.
         */
        override fun onTextClick(text: String) {
        }
    }
}
