/*
 * Ties a presenter's subscriptions to a RelativeLayout's time in the window. On each attach a
 * fresh presenter is built and given a new subscription container before initView runs; on detach
 * that container is disposed, ending the subscriptions it holds.
 */
package com.vallevia.fishbowl.ui.customviews.base

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class BaseRelativePresenterView<T : BasePresenter> @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet
) : RelativeLayout(ctx, attrs) {

    protected var presenter: T? = null

    abstract fun createPresenter(): T?

    abstract fun initView()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach replaces the presenter, so a reattached view starts with new presenter
        // state.
        presenter = createPresenter()
        presenter?.initDisposables()
        initView()
    }

    override fun onDetachedFromWindow() {
        presenter?.clearDisposables()
        super.onDetachedFromWindow()
    }
}
