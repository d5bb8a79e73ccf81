/*
 * A BaseView subtype with no extra methods of its own.
 */
package app.ui.chat

import app.base.BaseView

interface PlainView: BaseView
