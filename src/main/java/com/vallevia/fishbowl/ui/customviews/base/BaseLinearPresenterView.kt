/*
 * Ties a presenter's subscriptions to a LinearLayout's time in the window. On each attach a fresh
 * presenter is built and given a new subscription container before initView runs; on detach that
 * container is disposed, ending the subscriptions it holds.
 */
package com.vallevia.fishbowl.ui.customviews.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class BaseLinearPresenterView<T : BasePresenter> @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet
) : LinearLayout(ctx, attrs) {

    protected var presenter: T? = null

    abstract fun createPresenter(): T?

    abstract fun initView()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new presenter is created on every attach, so nothing held by the previous one carries
        // over after a detach and reattach.
        presenter = createPresenter()
        presenter?.initDisposables()
        initView()
    }

    override fun onDetachedFromWindow() {
        // Subscriptions are disposed before the parent detach handling runs.
        presenter?.clearDisposables()
        super.onDetachedFromWindow()
    }
}
