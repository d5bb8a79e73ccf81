/*
 * Shows a bottom-sheet wheel picker over a list of strings and reports each entry the user scrolls
 * to through a callback. newInstance packs the list and a starting index into the fragment
 * arguments. onActivityCreated reads them back and configures the picker. The selection is pushed
 * live on every scroll rather than on confirm, and the done text only closes the sheet.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetDialog
import app.databinding.DialogCustomPickerBinding

class ArrayPickerDialog : BaseBottomSheetDialog<DialogCustomPickerBinding>() {
    companion object Factory {
        /**
         * default is a zero-based index into arrays. It is not range-checked here and becomes the
         * picker's starting value.
         */
        fun newInstance(default: Int, arrays: ArrayList<String>): ArrayPickerDialog {
            val dialog = ArrayPickerDialog()
            dialog.arguments = Bundle().apply {
                putStringArrayList("com.vallevia.fishbowl.ui.dialogs.arrays", arrays)
                putInt("com.vallevia.fishbowl.ui.dialogs.default_item", default)
            }
            return dialog
        }
    }

    val views: MutableMap<Int, View> = mutableMapOf()

    private var items: ArrayList<String> = arrayListOf()
    private var defaultItem: Int = 0
    private var selectedIndex = 0
    private var onItemSelected: ((String) -> Unit)? = null

    override fun clearViews() {
        views.clear()
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DialogCustomPickerBinding {
        return DialogCustomPickerBinding.inflate(inflater, container, false)
    }

    fun setOnItemSelected(onItemSelected: ((String) -> Unit)?){
        this.onItemSelected = onItemSelected
    }

    override fun bindListeners() {
        getBinding()?.doneText?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! makes a dialog created without a list argument, or with no arguments at all,
        // throw here.
        items = arguments?.getStringArrayList("com.vallevia.fishbowl.ui.dialogs.arrays")!!
        // getInt yields 0 for a missing key, and ?: 0 covers absent arguments.
        defaultItem = arguments?.getInt("com.vallevia.fishbowl.ui.dialogs.default_item") ?: 0
        setupPicker()
    }

    private fun setupPicker() {
        with(getBinding()?.picker) {
            if(this==null) return
            // An empty list leaves the picker unconfigured, since maxValue would otherwise be -1.
            if (items.size == 0) return
            this.apply {
                minValue = 0
                // Turning wrapping off stops a scroll past the last item from cycling back to the
                // first.
                wrapSelectorWheel = false
                // For example, three items give the range 0..2, one value per string.
                maxValue = items.size - 1
                value = defaultItem
                // The array length equals maxValue - minValue + 1, which NumberPicker requires of
                // displayed labels.
                displayedValues = items.toTypedArray()
            }
            // i1 is the new value, and because minValue is 0 it is also the item's index.
            this.setOnValueChangedListener { _, _, i1 ->
                selectedIndex = i1
                onItemSelected?.invoke(items[i1])
            }
        }
    }
}
