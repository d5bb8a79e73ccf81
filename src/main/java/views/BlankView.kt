package views

import app.base.BaseView

/** A screen whose presenter asks nothing of it beyond the base screen's members. */
interface BlankView : BaseView
