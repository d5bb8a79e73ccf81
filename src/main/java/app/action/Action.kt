/*
 * Base action: execute logs the action name, and subclasses call super before acting.
 */
package app.action

import logging.Logger

abstract class Action(private val actionName: String) {
    open fun execute() {
        Logger.i("$actionName executed")
    }
}
