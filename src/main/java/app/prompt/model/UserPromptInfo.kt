/*
 * Holds one prompt's ids, type, source, optional interval and last-shown time string.
 */
package app.prompt.model

data class UserPromptInfo(
    val actionId: String,
    val correlationId: String,
    val promptInterval: PromptContext? = null,
    val promptType: PromptType,
    val allowedSource: AllowedSource,
    val lastShownTime: String,
)
