/*
 * Binds the MVI model's type parameters, using ProductPricingViewState as its view state.
 */
package pricing

import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.ModelIntent
import mvi.MviModel

interface PricingViewStateContract: MviModel<ModelArgs, ModelIntent, ProductPricingViewState, ExternalEvent>
