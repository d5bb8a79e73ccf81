package app.ui.chat

import app.base.BaseView

/**
 * A screen whose presenter needs nothing beyond the base view, such as the direct messages host.
 */
interface CompanyPlaceholderView : BaseView
