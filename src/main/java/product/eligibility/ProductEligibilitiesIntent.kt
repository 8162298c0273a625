/*
 * Binds the product eligibilities MVI model to its view state, using generic args, intents and
 * events.
 */
package product.eligibility

import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.ModelIntent
import mvi.MviModel

interface ProductEligibilitiesIntent :
    MviModel<
        ModelArgs,
        ModelIntent,
        ProductEligibilitiesViewState,
        ExternalEvent
        >
