/*
 * Holds a picker's days, hours and minutes, defaulting to two days.
 */
package app.poll.lengthpicker

data class PickerUiState(
    var days: Int = 2,
    var hours: Int = 0,
    var minutes: Int = 0
)
