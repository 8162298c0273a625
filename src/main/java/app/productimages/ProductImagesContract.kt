package app.productimages

import mvi.MviModel

/**
 * Only the view state type is fixed; the other type arguments are Any.
 */
interface ProductImagesContract : MviModel<Any, Any, ProductImagesViewState, Any>
