package app.productdetails2

import mvi.ModelArgs

/** The compose product details screen's arguments: the product that its route names. */
data class ProductDetailsScreenArguments(val productId: String) : ModelArgs
