package app.bowl

/**
 * The view that a [ViewPresenter] presents: a timer counting down to an event.
 */
interface TimerListener
