/*
 * A compound input view that shows a text field's content in a separate display view and reports
 * edits to onChangeInputListener after typing pauses. Attaching to the window sets up the views
 * and starts the text subscription, and detaching disposes it. setText replaces the subscription
 * and sets the stored and displayed value.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AutoFillContainerView constructor(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    var onChangeInputListener: ((String) -> Unit)? = null
    private var skipNextUpdate: Boolean = false
    private var inputSubscription: Disposable? = null
    /**
     * -1 means the hint attribute was not set.
     */
    private var hintResId = -1
    private val valueTextView: TextView by lazy { findViewById<TextView>(R.id.input_value_tv) }
    /**
     * Extra lines beyond the first; initViews adds one.
     */
    private var lineCount = 0
    var inputValue: String = ""

    var onItemSelected: ((String, AutoFillContainerView) -> Unit)? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_custom_auto_fill_container, this, true)
        val attributes = ctx.obtainStyledAttributes(attrs, R.styleable.AutoFillContainerView, 0, 0)
        // Index 0 is the hint resource and index 1 is the line count.
        hintResId = attributes.getResourceId(0, -1)
        lineCount = attributes.getInt(1, 0)
        attributes.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initViews()
        subscribeToInput()
    }

    /**
     * The subscription is recreated on the next attach.
     */
    override fun onDetachedFromWindow() {
        inputSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    private fun initViews() {
        // Built from the constant resource id, not the current one, so repeated attaches give the
        // same result, and containers with different ids get different value-view ids.
        valueTextView.id = R.id.input_value_tv + id

        if (hintResId != -1) {
            valueTextView.setHint(hintResId)
        }
        setMultiline(lineCount + 1)
    }

    /**
     * Null becomes an empty string. Only the display view changes, not the EditText, and
     * resubscribing skips the first event, so the listener is not called.
     */
    fun setText(text: String?) {
        inputSubscription?.dispose()
        inputValue = text ?: ""
        valueTextView.text = text ?: ""
        subscribeToInput()
    }

    val inputFieldId: Int get() = valueTextView.id

    override fun setOnClickListener(listener: OnClickListener?) {
        valueTextView.setOnClickListener(listener)
    }

    // Skips the initial value, mirrors each change into the display view,
    // then debounces and delivers the text on the main thread.
    private fun subscribeToInput() {
        // Disposing first keeps at most one subscription active.
        inputSubscription?.dispose()
        // map runs on every keystroke, so the display updates at once, while the listener gets
        // only the last text after 300 ms of quiet. Typing "a" then "ab" within that window
        // delivers "ab" once.
        inputSubscription = findViewById<EditText>(R.id.input_value_et).afterTextChangeEvents()
                .skip(1)
                .map { "${it.editable}".also { value -> setDisplayText(value) } }
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    inputValue = value
                    // When skipNextUpdate is set, one delivery is swallowed and the flag is
                    // cleared.
                    if (!skipNextUpdate) {
                        onChangeInputListener?.invoke(inputValue)
                    } else {
                        skipNextUpdate = false
                    }
                }
    }

    private fun setDisplayText(text: String) {
        valueTextView.text = text
    }

    private fun setMultiline(lines: Int) {
        findViewById<EditText>(R.id.input_value_et).apply {
            // For example, lineCount 0 gives one plain single-line field, and lineCount 2 gives
            // three lines with sentence capitalisation.
            inputType = if (lines > 1) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            } else {
                InputType.TYPE_CLASS_TEXT
            }
            maxLines = lines
        }
        valueTextView.setLines(lines)
    }

}
