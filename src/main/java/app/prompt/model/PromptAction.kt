/*
 * Models a user's response to a prompt as a closed set: three classes carrying action and
 * correlation ids, plus a singleton NoAction with fixed ids.
 */
package app.prompt.model

sealed class PromptAction {
    abstract val actionId: String
    abstract val correlationId: String

    /**
     * These are plain classes, not data classes, so two instances with equal ids are not equal.
     */
    class DismissAction(override val actionId: String, override val correlationId: String): PromptAction()
    class OpenAction(override val actionId: String, override val correlationId: String): PromptAction()
    class SnoozeAction(override val actionId: String, override val correlationId: String): PromptAction()
    object NoAction : PromptAction () {
        override val actionId = ""
        override val correlationId = ""
    }
}
