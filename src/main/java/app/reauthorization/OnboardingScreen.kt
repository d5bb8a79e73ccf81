/*
 * Declares an empty StatusViewModel subclass, adding no state or behavior.
 */
package app.reauthorization

import app.base.StatusViewModel

class OnboardingScreen : StatusViewModel() {

}
