package product.eligibility

import mvi.MviModel

/**
 * Only the view state type is fixed; the other three parameters are Any.
 */
interface ProductEligibilitiesIntent :
    MviModel<
        Any,
        Any,
        ProductEligibilitiesViewState,
        Any
        >
