/*
 * Declares suspend operations for loading cashback settings and saving them for an allowed source.
 */
package cashback.repository

import app.outcome.Outcome
import app.prompt.model.AllowedSource
import app.prompt.model.PromptAction

interface CashbackRepository {
    suspend fun loadSettings(): Outcome<Unit, Unit>

    /**
     * The save result pairs a PromptAction with an untyped second outcome parameter.
     */
    suspend fun saveSettings(
        allowedSource: AllowedSource
    ): Outcome<PromptAction, Any?>
}
