/*
 * MVI model for a product description, using the generic args, intents and external events with
 * its own view state.
 */
package app.productdescription

import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.ModelIntent
import mvi.MviModel

interface ProductDescriptionComponent :
    MviModel<
        ModelArgs,
        ModelIntent,
        ProductDescriptionViewState,
        ExternalEvent
        >
