package app.share

import app.base2.BaseView

/** The share sheet as its presenter sees it: a sheet screen that is asked for nothing more. */
interface ShareView : BaseView
