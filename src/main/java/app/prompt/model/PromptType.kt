/*
 * Closed set of singleton prompt kinds; the empty companion allows extensions.
 */
package app.prompt.model

sealed class PromptType {
    object Reminder : PromptType()
    object Banner : PromptType()
    object Placeholder: PromptType()

    companion object
}
