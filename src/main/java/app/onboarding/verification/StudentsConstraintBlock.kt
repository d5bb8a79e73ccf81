package app.onboarding.verification

import o2.e_2
import o2.f_2

/**
 * Positions an element by account type; only "students" takes the second reference.
 */
internal class StudentsConstraintBlock(
    private val type: String,
    private val first: f_2,
    private val second: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        // Matching is exact and case-sensitive, so any other type, including empty, takes the
        // first branch.
        if (type != "students") {
            // A bias of 0.7 leans the element toward the end rather than centering it.
            p(first.a(), j().a(), bias = 0.7f)
        } else {
            p(second.a(), j().a(), bias = 1f)
        }
    }
}
