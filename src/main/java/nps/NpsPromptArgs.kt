/*
 * Arguments the NPS model receives on attach: the prompt source and the user prompt action.
 */
package nps

import app.prompt.model.AllowedSource
import app.prompt.model.PromptAction
import mvi.ModelArgs

open class NpsPromptArgs(
  val promptSource: AllowedSource,
  val userPrompt: PromptAction
) : ModelArgs
