/*
 * Marker view contract adding no members beyond those inherited from BaseView.
 */
package app.ui.chat

import app.base.BaseView

interface BaseEmptyView : BaseView {
}
