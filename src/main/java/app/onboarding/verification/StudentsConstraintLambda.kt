package app.onboarding.verification

import o2.e_2
import o2.f_2

class StudentsConstraintLambda(
    private val type: String,
    private val first: f_2,
    private val second: f_2
) : (e_2) -> Unit {

    override fun invoke(constrainAs: e_2) {
        // Any type other than "students", including an empty one, anchors to first with bias 0.7;
        // "students" anchors to second with bias 1.0.
        if (type != "students") {
            e_2.p(constrainAs, first.a(), constrainAs.j().a(), 0f, 0f, 0f, 0f, 0.7f, 60, null)
        } else {
            e_2.p(constrainAs, second.a(), constrainAs.j().a(), 0f, 0f, 0f, 0f, 1.0f, 60, null)
        }
    }
}
