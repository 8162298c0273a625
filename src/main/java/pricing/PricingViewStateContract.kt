package pricing

import mvi.MviModel

/**
 * Only the view-state type is fixed; the other three slots accept Any.
 */
interface PricingViewStateContract: MviModel<Any, Any, ProductPricingViewState, Any>
