package app.dorlavel

import mvi.MviModel

/**
 * Fixes the model to ProductAction intents and MixAndMatchViewState; the other two type slots are
 * Unit.
 */
internal interface MixAndMatchStore : MviModel<Unit, ProductAction, MixAndMatchViewState, Unit>
