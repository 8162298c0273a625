/*
 * Binds the product name view state to the generic model, intent and event types.
 */
package app.productname

import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.ModelIntent
import mvi.MviModel

interface ProductNameContract : MviModel<ModelArgs, ModelIntent, ProductNameViewState, ExternalEvent>
