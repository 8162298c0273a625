package app.prompt.model

/**
 * Handles a prompt action of the given [PromptType] for a correlation id.
 */
interface PromptActionHandler {
    /**
     * This suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun handle(promptType: PromptType, correlationId: String)
}
