/*
 * Types the NPS model contract by its args, intents, view state and effects.
 */
package nps

import mvi.MviModel

public interface NpsViewModel : MviModel<NpsPromptArgs, NpsIntent, NpsViewState, NpsViewEffect>
