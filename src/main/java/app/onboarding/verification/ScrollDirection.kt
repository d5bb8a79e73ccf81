package app.onboarding.verification

/**
 * The way a row of company logos runs.
 */
enum class ScrollDirection {
    Left,
    Right,
}
