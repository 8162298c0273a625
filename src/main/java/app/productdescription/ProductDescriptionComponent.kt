package app.productdescription

import mvi.MviModel

/**
 * Only the view state is typed; the other three slots take Any.
 */
interface ProductDescriptionComponent :
    MviModel<
        Any,
        Any,
        ProductDescriptionViewState,
        Any
        >
