/*
 * Saves the time passed for each prompt type into Settings as one string per type, and a later
 * call for that type overwrites it.
 */
package app.clientactions

import app.prompt.model.PromptActionHandler
import app.prompt.model.PromptType
import com.russhwolf.settings.Settings

class PromptTimeStorage(private val settings: Settings) : PromptActionHandler {
    override suspend fun handle(promptType: PromptType, time: String) {
        settings.putString("PROMPT_TIME_KEY_$promptType", time)
    }

    companion object
}
