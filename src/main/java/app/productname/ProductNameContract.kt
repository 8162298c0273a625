package app.productname

import mvi.MviModel

/**
 * Every type argument except the view state is Any.
 */
interface ProductNameContract : MviModel<Any, Any, ProductNameViewState, Any>
