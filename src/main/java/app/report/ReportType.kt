/*
 * Sealed singleton routes; each one's class string serves as its navigation route.
 */
package app.report

sealed class ReportType {
    val className = javaClass.toString()
    
    object SubmitRoute : ReportType()
    object ConfirmRoute : ReportType()

}
