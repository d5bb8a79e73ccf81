/*
 * Rotates through a list of tips, showing each title and description for five seconds, and
 * disposes the rotation when the view leaves the window.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.databinding.SelroVioTipsBinding
import com.vallevia.fishbowl.model.TipModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SelroVioTipsView(ctx: Context, attrs: AttributeSet): LinearLayout(ctx, attrs) {

    private val binding = SelroVioTipsBinding.inflate(LayoutInflater.from(context), this, true)

    private var tipsChannel: RetryableRequest<TipModel>? = null

    fun showTips(tips: ArrayList<TipModel>) {
        // interval emits 0, 1, 2… starting at once, and each value is used as a list index. take
        // stops after the last tip, so three tips show at 0, 5 and 10 seconds. An empty list shows
        // nothing.
        val observable = Observable.interval(0L, 5, TimeUnit.SECONDS).map { i: Long -> tips[i.toInt()] }
            .take(tips.size.toLong())
        // A second call disposes the earlier request before replacing the reference.
        tipsChannel?.dispose()
        tipsChannel = buildRequest<TipModel> {
            submit(observable)
            setOnNext {
                binding.tipTitleTv.setText(it.tipTitle)
                binding.tipDescriptionTv.setText(it.tipDescription)
            }
        }
    }

    override fun onDetachedFromWindow() {
        tipsChannel?.dispose()
        tipsChannel = null
        super.onDetachedFromWindow()
    }
}
