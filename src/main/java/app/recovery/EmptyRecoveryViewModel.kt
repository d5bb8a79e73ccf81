/*
 * Adds nothing to StatusViewModel and only gives that base behaviour its own type.
 */
package app.recovery

import app.base.StatusViewModel

class EmptyRecoveryViewModel : StatusViewModel()
