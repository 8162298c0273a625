/*
 * A sealed set of model intents whose only case carries a product id.
 */
package app.dorlavel

import mvi.ModelIntent

sealed class ProductAction: ModelIntent {
    data class AddToListClicked(val productId: String) : ProductAction()
}
