/*
 * Shows a bowl's name, description, cover image and creation date, and lets the name and
 * description be edited. setBowl fills the fields and remembers the cover URL, and getBowlIf reads
 * the trimmed text back together with that URL. setEditMode switches the edit titles, the fields'
 * focusability and the underline tint together, while cover taps reach the delegate only when the
 * edit flag is set. The cover click listener and the white tint are applied in onAttachedToWindow,
 * so the cover does not respond to taps before the view is attached.
 */
package com.vallevia.fishbowl.ui.customviews

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.json.adapters.AppDate
import app.util.createBowlGradient
import app.util.getColorWithContext
import app.util.loadImage
import app.util.setVisible

class BowlDescriptionComponent(
    ctx: Context,
    attrs: AttributeSet
) : RelativeLayout(ctx, attrs) {

    /**
     * Read by onCoverClicked; setEditModeEnabled changes it without touching the fields or titles.
     */
    private var editMode: Boolean = false

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_bowl_description, this, true)
    }

    interface Delegate {
        fun onCoverClick()
    }

    /**
     * Set through setDelegate; while it is null, cover taps do nothing.
     */
    private var delegate: Delegate? = null
    /**
     * URL last shown as the cover, returned as the third value of getBowlIf, and null while the
     * gradient cover is shown.
     */
    private var bowlCover: String? = null
    /**
     * Kept so that showDefaultCover can build its gradient from the current bowl.
     */
    private var bowl: BackendBowl? = null

    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
        setBowlName(bowl?.name)
        setBowlDescription(bowl?.description)
        // A null bowl or a null or empty iconUrl falls through to the gradient cover, and bowlCover
        // is cleared.
        if(!bowl?.iconUrl.isNullOrEmpty()) {
            setBowlCover(bowl?.iconUrl)
        } else {
            bowlCover = null
            showDefaultCover()
        }
        // With no creation date, the date text is left as it was; otherwise the date is shown with
        // the full month name, the day and a four-digit year.
        bowl?.creationDate?.let {
            setCreationDate(AppDate(it).formatWith("MMMM d, yyyy"))
        }
    }

    /**
     * Returns the name, the description and the cover URL; the texts are trimmed, so input made
     * only of whitespace comes back as an empty string.
     */
    fun getBowlIf(): Triple<String, String, String?> {
        val name = findViewById<EditText>(R.id.bowl_name_et).text.toString().trim()
        val description = findViewById<EditText>(R.id.bowl_description_et).text.toString().trim()

        return Triple(name, description, bowlCover)
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        findViewById<TextView>(R.id.edit_name_title_tv).setVisible(editMode)
        findViewById<TextView>(R.id.edit_description_title_tv).setVisible(editMode)
        findViewById<TextView>(R.id.change_bowl_icon_tv).setVisible(editMode)
        setFocusableOfEditText(editMode)
    }

    /**
     * Only updates the flag, so the titles, focus and tint stay as they were, unlike setEditMode.
     */
    fun setEditModeEnabled(editModeEnabled: Boolean) {
        editMode = editModeEnabled
    }

    fun getEditModeEnabled(): Boolean = editMode

    /**
     * Only a null or empty string hides the label; a non-empty string sets the text but does not
     * change its visibility.
     */
    private fun setCreationDate(date: String?) {
        when {
            date.isNullOrEmpty() -> findViewById<TextView>(R.id.creation_date_tv).visibility = View.GONE
            else -> findViewById<TextView>(R.id.creation_date_tv).text = context.getString(R.string.bow_creation_date_format, date)
        }
    }

    private fun setBowlName(bowlName: String?) {
        findViewById<EditText>(R.id.bowl_name_et).setText(bowlName)
    }

    private fun setBowlDescription(bowlDescription: String?) {
        findViewById<EditText>(R.id.bowl_description_et).setText(bowlDescription)
    }

    private fun setBowlCover(bowlCoverUrl: String?) {
        this.bowlCover = bowlCoverUrl
        findViewById<ImageView>(R.id.bowl_cover_iv).loadImage(bowlCoverUrl)
    }

    // Gradient background used when the bowl has no icon
    fun showDefaultCover() {
        findViewById<FrameLayout>(R.id.default_cover_fl).background = createBowlGradient(
                bowl,
                0,
                GradientDrawable.Orientation.TOP_BOTTOM
        )
    }

    /**
     * Runs on each attach: the tint goes back to the non-edit white and the cover click listener
     * is set again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setEditTint(false)
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.bowl_cover_iv).setOnClickListener { onCoverClicked() }
    }

    private fun onCoverClicked() {
        if(editMode) {
            delegate?.onCoverClick()
        }
    }

    /**
     * Disabling also makes both fields non-focusable, so they cannot be typed into outside edit
     * mode.
     */
    private fun setFocusableOfEditText(focusable: Boolean) {
        setEditTint(focusable)
        findViewById<EditText>(R.id.bowl_name_et).apply {
            isFocusable = focusable
            isFocusableInTouchMode = focusable
            isEnabled = focusable
            // Moves the cursor to the end of the existing text.
            setSelection(text.length)
        }
        findViewById<EditText>(R.id.bowl_description_et).apply {
            isFocusable = focusable
            isFocusableInTouchMode = focusable
            isEnabled = focusable
            setSelection(text.length)
        }
    }

    /**
     * Uses grey5 in edit mode and white otherwise, on the backgrounds of both text fields.
     */
    private fun setEditTint(editMode: Boolean) {
        val colorState = if(editMode) {
            ColorStateList.valueOf(getColorWithContext(R.color.grey5, context))
        } else {
            ColorStateList.valueOf(getColorWithContext(R.color.white, context))
        }
        findViewById<EditText>(R.id.bowl_name_et).backgroundTintList = colorState
        findViewById<EditText>(R.id.bowl_description_et).backgroundTintList = colorState
    }

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

}
