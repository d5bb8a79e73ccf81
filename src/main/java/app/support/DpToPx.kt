package app.support

/** This many dp in pixels on the current display. */
fun Float.dpToPx(): Float = ScreenUtils.dpToPx(this)
