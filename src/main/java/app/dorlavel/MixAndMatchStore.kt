package app.dorlavel

import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.MviModel

/**
 * Fixes the model to ProductAction intents and MixAndMatchViewState; the other two type slots take
 * any arguments and external events.
 */
interface MixAndMatchStore : MviModel<ModelArgs, ProductAction, MixAndMatchViewState, ExternalEvent>
