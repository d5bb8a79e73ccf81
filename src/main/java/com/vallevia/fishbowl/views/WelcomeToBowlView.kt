/*
 * A welcome banner that inflates its layout into itself when constructed and fills in the bowl
 * name and description through setBowl. A tap on the root hides the whole view through
 * ViewUtils.setHidden. The description auto-sizes and is hidden when the bowl has none.
 */
package com.vallevia.fishbowl.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.databinding.WelcomeToBowlBinding
import app.util.ViewUtils
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class WelcomeToBowlView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var binding:WelcomeToBowlBinding
    /** The views that the ButterKnife binding of this view sets. */
    @JvmField
    var bowlNameTextView: TextView? = null
    @JvmField
    var bowlDescriptionTextView: TextView? = null
    @JvmField
    var welcomeToBowlRoot: LinearLayout? = null

    init {
        bindViews()
    }

    private fun bindViews(){
        // Passing true attaches the inflated layout as a child of this LinearLayout.
        binding = WelcomeToBowlBinding.inflate(LayoutInflater.from(context), this, true)
        binding.welcomeRoot.setOnClickListener {
            dismiss()
        }
        // The description scales uniformly between 12 and 50 sp in steps of 1 sp to fit its
        // bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.bowlDescriptionTv, 12, 50, 1, TypedValue.COMPLEX_UNIT_SP)
    }

    fun dismiss(){
        ViewUtils.setHidden(this@WelcomeToBowlView, true)
    }

    /** The ButterKnife binding's tap on the root: hides the view, as the root's tap does. */
    fun onViewTap() {
        dismiss()
    }

    fun setBowl(bowl: BackendBowl){
        // binding is always set by init, so this is safe to call any time after construction.
        binding.bowlNameTv.text = "Welcome to ${bowl.name}"
        binding.bowlDescriptionTv.text = bowl.description
        // Only a null description hides the text view; an empty string leaves it visible.
        ViewUtils.setHidden(binding.bowlDescriptionTv, bowl.description == null)
    }

}
